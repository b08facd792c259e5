package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Element definicji formularza (sekcja albo pole), rozpoznawany po identyfikatorze.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Element {

    @XmlAttribute(required = true)
    protected String id;

    public String getId() {
        return id;
    }
}
