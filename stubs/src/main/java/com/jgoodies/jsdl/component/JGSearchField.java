// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.component.JGSearchField).
package com.jgoodies.jsdl.component;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that shows a prompt while empty and, in instant mode, fires the property "searchText"
 * when the typed text has rested for the instant search delay.
 */
public class JGSearchField extends JGTextField {

    public enum SearchMode { INSTANT }

    private String sPrompt;
    private boolean bPromptVisibleWhenFocused;
    private String sSearchText = "";
    private final Timer timer = new Timer(300, e -> fireSearchText());

    public JGSearchField(SearchMode mode) {
        timer.setRepeats(false);
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { textChanged(); }
            public void removeUpdate(DocumentEvent e) { textChanged(); }
            public void changedUpdate(DocumentEvent e) { textChanged(); }
        });
    }

    private void textChanged() {
        if (timer.getInitialDelay() == 0) {
            fireSearchText();
        } else {
            timer.restart();
        }
    }

    private void fireSearchText() {
        String sOld = sSearchText;
        sSearchText = getText();
        firePropertyChange("searchText", sOld, sSearchText);
    }

    public void setPrompt(String sPrompt) {
        this.sPrompt = sPrompt;
        repaint();
    }

    public void setPrompt(String sFormat, Object... args) {
        setPrompt(String.format(sFormat, args));
    }

    public void setPromptVisibleWhenFocused(boolean b) {
        bPromptVisibleWhenFocused = b;
    }

    public int getInstantSearchDelay() {
        return timer.getInitialDelay();
    }

    public void setInstantSearchDelay(int iMillis) {
        timer.setInitialDelay(iMillis);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (sPrompt != null && getText().isEmpty() && (bPromptVisibleWhenFocused || !hasFocus())) {
            Insets insets = getInsets();
            g.setColor(Color.GRAY);
            g.setFont(getFont());
            g.drawString(sPrompt, insets.left + 2, insets.top + g.getFontMetrics().getAscent());
        }
    }
}
