/**
 * Sprawozdanie z wypełnionego formularza, zapisywane jako dane/akpm.xml.
 */
@XmlSchema(namespace = "http://ps.stat.gov.pl/ps/schema/sprawozdanie", elementFormDefault = XmlNsForm.QUALIFIED)
package sprawozdanie;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
