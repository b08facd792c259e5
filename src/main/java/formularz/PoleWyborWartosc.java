package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Jedna odpowiedź pytania: kod zapisywany w sprawozdaniu i nazwa pokazywana użytkownikowi.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PoleWyborWartosc {

    @XmlAttribute(required = true)
    protected String kod;
    @XmlAttribute
    protected String nazwa;

    public String getKod() {
        return kod;
    }

    public String getNazwa() {
        return nazwa;
    }
}
