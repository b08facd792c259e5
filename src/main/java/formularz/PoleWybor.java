/*
 * Describes a choice field unmarshalled from a poleWybor tag. Its attributes give the number, the
 * label and the single/multiple flag, and a nested wartosci element lists the answers as
 * PoleWyborWartosc objects in file order. The flag decides whether one answer or several may be
 * picked.
 */
package formularz;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Pytanie z odpowiedziami do wyboru: jednej (pojedynczy) albo kilku.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PoleWybor extends Element {

    @XmlAttribute
    protected String numer;
    @XmlAttribute
    protected String nazwa;
    /**
     * A missing pojedynczy attribute leaves the primitive at false, so the field then allows
     * several answers.
     */
    @XmlAttribute
    protected boolean pojedynczy;
    protected Wartosci wartosci = new Wartosci();

    public String getNumer() {
        return numer;
    }

    public String getNazwa() {
        return nazwa;
    }

    public boolean isPojedynczy() {
        return pojedynczy;
    }

    public Wartosci getWartosci() {
        return wartosci;
    }

    /**
     * Odpowiedzi pytania w kolejności z pliku definicji.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Wartosci {

        /**
         * Each wartosc child becomes one PoleWyborWartosc. The list starts empty, so it is never
         * null.
         */
        @XmlElement(name = "wartosc")
        protected List<PoleWyborWartosc> poleWyborWartosc = new ArrayList<PoleWyborWartosc>();

        public List<PoleWyborWartosc> getPoleWyborWartosc() {
            return poleWyborWartosc;
        }
    }
}
