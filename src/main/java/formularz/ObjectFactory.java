package formularz;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Deklaruje element główny pliku definicji, więc odczyt pliku daje JAXBElement z Formularzem.
 */
@XmlRegistry
public class ObjectFactory {

    @XmlElementDecl(name = "formularz")
    public JAXBElement<Formularz> createFormularz(Formularz value) {
        return new JAXBElement<Formularz>(new QName("formularz"), Formularz.class, null, value);
    }
}
