/*
 * Describes a numeric answer field unmarshalled from a poleLiczba tag. It carries a number, a
 * label and an allowed length as attributes.
 */
package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Pytanie, na które odpowiada się liczbą o podanej długości.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PoleLiczba extends Element {

    @XmlAttribute
    protected String numer;
    @XmlAttribute
    protected String nazwa;
    /**
     * Because the field is a primitive int, a missing dlugosc attribute leaves it at 0.
     */
    @XmlAttribute
    protected int dlugosc;

    public String getNumer() {
        return numer;
    }

    public String getNazwa() {
        return nazwa;
    }

    public int getDlugosc() {
        return dlugosc;
    }
}
