// Stand-in for the host's oracle.ide.util.ResourceUtils: sets a button's text and mnemonic from a resource label.
package oracle.ide.util;

import javax.swing.JCheckBox;

public class ResourceUtils {
    /**
     * The label's '&amp;' marks the next character as the mnemonic ("Show &amp;Imported Classes"
     * underlines the I); "&amp;&amp;" stands for a plain '&amp;'. The markers are not shown.
     */
    public static void resButton(JCheckBox button, String label) {
        StringBuilder text = new StringBuilder();
        int mnemonicIndex = -1;
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length()) {
                i++;
                c = label.charAt(i);
                if (c != '&' && mnemonicIndex < 0) {
                    mnemonicIndex = text.length();
                }
            }
            text.append(c);
        }
        button.setText(text.toString());
        if (mnemonicIndex >= 0) {
            button.setMnemonic(Character.toUpperCase(text.charAt(mnemonicIndex)));
            button.setDisplayedMnemonicIndex(mnemonicIndex);
        }
    }
}
