/*
 * A named section whose own Elementy can hold further sections, which is how the form tree nests.
 */
package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Nazwana sekcja formularza z własnymi elementami.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Sekcja extends Element {

    @XmlAttribute
    protected String nazwa;
    protected Elementy elementy = new Elementy();

    public String getNazwa() {
        return nazwa;
    }

    public Elementy getElementy() {
        return elementy;
    }
}
