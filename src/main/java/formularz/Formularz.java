/*
 * Holds a form definition read from XML by JAXB. Formularz keeps the attributes and two Czesc
 * parts, each Czesc wraps an Elementy list, and sections inside that list carry their own
 * Elementy, so the tree can nest to any depth. Code that walks the form starts at getNaglowek or
 * getTresc and descends through getElementy.
 */
package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Definicja formularza: symbol, nazwa i wersja oraz elementy nagłówka i treści. Element główny
 * pliku deklaruje ObjectFactory.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Formularz {

    @XmlAttribute(required = true)
    protected String symbol;
    @XmlAttribute
    protected String nazwa;
    @XmlAttribute
    protected String wersja;
    /**
     * The header and body have no initializer, so a getter returns null when the file lacks the
     * matching child element.
     */
    protected Czesc naglowek;
    protected Czesc tresc;

    public String getSymbol() {
        return symbol;
    }

    public String getNazwa() {
        return nazwa;
    }

    public String getWersja() {
        return wersja;
    }

    public Czesc getNaglowek() {
        return naglowek;
    }

    public Czesc getTresc() {
        return tresc;
    }

    /**
     * Nagłówek albo treść formularza.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Czesc {

        protected Elementy elementy = new Elementy();

        public Elementy getElementy() {
            return elementy;
        }
    }
}
