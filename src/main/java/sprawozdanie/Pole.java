/*
 * One answer in the report XML: id and the automatyczne flag become attributes of the pole
 * element, and wartosc becomes its text. JAXB reads the fields directly, so only setters are
 * needed, and a null automatyczne leaves that attribute out.
 */
package sprawozdanie;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * Odpowiedź na jedno pole; automatyczne, gdy wartość wpisał program (Regon, e-mail).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Pole {

    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute
    protected Boolean automatyczne;
    @XmlValue
    protected String wartosc;

    public void setId(String value) {
        id = value;
    }

    public void setWartosc(String value) {
        wartosc = value;
    }

    public void setAutomatyczne(Boolean value) {
        automatyczne = value;
    }
}
