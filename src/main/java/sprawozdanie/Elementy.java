/*
 * Holds the report's answers for JAXB in the order they are added; each list entry is written as a
 * pole element bound to Pole.
 */
package sprawozdanie;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Pola sprawozdania w kolejności zapisu.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Elementy {

    @XmlElement(name = "pole", type = Pole.class)
    protected List<Object> poleOrSekcjaOrMultiSekcja = new ArrayList<Object>();

    /**
     * Returns the field itself, so callers fill the list in place.
     */
    public List<Object> getPoleOrSekcjaOrMultiSekcja() {
        return poleOrSekcjaOrMultiSekcja;
    }
}
