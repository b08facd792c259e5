package ralranex;

import formularz.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Widgety jednego pola formularza, z zaznaczonymi w nich odpowiedziami: grupa przycisków pola
 * jednokrotnego wyboru, pola wyboru wielokrotnego albo pole liczbowe. Zapisywane w
 * dane/temp.ser i odczytywane z niego przy otwarciu formularza.
 */
public class PoleInfoZapis implements Serializable {

    private static final long serialVersionUID = 1L;
    private ButtonGroup fieldRadioGroup;
    private final List<JCheckBox> checkBoxList = new ArrayList<JCheckBox>();
    private JFormattedTextField textField;

    /**
     * Definicja pola służy tylko do zbudowania widgetów; zapisywane są same widgety.
     */
    public PoleInfoZapis(Element element) {
    }

    public ButtonGroup getFieldRadioGroup() {
        return fieldRadioGroup;
    }

    public void setFieldRadioGroup(ButtonGroup fieldRadioGroup) {
        this.fieldRadioGroup = fieldRadioGroup;
    }

    public List<JCheckBox> getCheckBoxList() {
        return checkBoxList;
    }

    public JFormattedTextField getTextField() {
        return textField;
    }

    public void setTextField(JFormattedTextField textField) {
        this.textField = textField;
    }
}
