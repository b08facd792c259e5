/*
 * Root sprawozdanie element of the report XML, read by JAXB from its fields. The form symbol and
 * version become attributes, and the Elementy list becomes a nested elementy element in the
 * package namespace.
 */
package sprawozdanie;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Sprawozdanie: symbol i wersja formularza oraz odpowiedzi.
 */
@XmlRootElement(name = "sprawozdanie")
@XmlAccessorType(XmlAccessType.FIELD)
public class Sprawozdanie {

    @XmlAttribute
    protected String formularzSymbol;
    @XmlAttribute
    protected String formularzWersja;
    protected Elementy elementy;

    public void setFormularzSymbol(String value) {
        formularzSymbol = value;
    }

    public void setFormularzWersja(String value) {
        formularzWersja = value;
    }

    public void setElementy(Elementy value) {
        elementy = value;
    }
}
