// Stand-in for the commercial JGoodies UIF library (com.jgoodies.uif2.component.TitledPanel).
package com.jgoodies.uif2.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

/** A panel with a header (icon, title, tool bar) above its content; selected panels get a highlighted header. */
public class TitledPanel extends JPanel {

    private final JPanel header = new JPanel(new BorderLayout());
    private final JLabel titleLabel = new JLabel();
    private Component content;
    private JToolBar toolBar;

    public TitledPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.GRAY));
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        header.add(titleLabel, BorderLayout.CENTER);
        add(header, BorderLayout.NORTH);
        setSelected(false);
    }

    public void setTitle(String sTitle) {
        titleLabel.setText(sTitle);
    }

    public void setIcon(Icon icon) {
        titleLabel.setIcon(icon);
    }

    public void setContent(Component newContent) {
        if (content != null) {
            remove(content);
        }
        content = newContent;
        add(content, BorderLayout.CENTER);
        revalidate();
    }

    public void setToolBar(JToolBar newToolBar) {
        if (toolBar != null) {
            header.remove(toolBar);
        }
        toolBar = newToolBar;
        if (toolBar != null) {
            toolBar.setFloatable(false);
            toolBar.setOpaque(false);
            header.add(toolBar, BorderLayout.EAST);
        }
        header.revalidate();
    }

    public void setSelected(boolean bSelected) {
        header.setBackground(bSelected ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("Panel.background"));
        titleLabel.setForeground(bSelected ? UIManager.getColor("List.selectionForeground") : UIManager.getColor("Label.foreground"));
    }
}
