/*
 * Holds the mixed, ordered children of a header, body or section after JAXB unmarshalling. The tag
 * name of each child picks its Java class, so one list can interleave sections, choice fields and
 * number fields exactly as they appear in the definition file.
 */
package formularz;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Elementy nagłówka, treści albo sekcji, w kolejności z pliku definicji.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Elementy {

    /**
     * Only these three tag names end up in the list. Each one maps to its own subclass of Element.
     */
    @XmlElements({
        @XmlElement(name = "sekcja", type = Sekcja.class),
        @XmlElement(name = "poleWybor", type = PoleWybor.class),
        @XmlElement(name = "poleLiczba", type = PoleLiczba.class)
    })
    protected List<Element> sekcjaOrMultiSekcjaOrTekst = new ArrayList<Element>();

    public List<Element> getSekcjaOrMultiSekcjaOrTekst() {
        return sekcjaOrMultiSekcjaOrTekst;
    }
}
