package com.weltenia.framework.jgoodies;

import com.jgoodies.forms.factories.Forms;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.weltenia.framework.dialog.layout.Style;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.Border;

public abstract class BasicPanelBuilder {

    protected JComponent titleLabel;

    protected JComponent listBar;
    protected JComponent extraList;
    protected Border border;
    JButton qualityLabel = null;

    /**
     * Creates a borderless icon button from the named icon, or clears it when the name is null.
     *
     * @param filename icon name
     *******/
    public void createQualityLabel(String filename) {
        if (filename == null)
            qualityLabel = null;
        else {
            qualityLabel = Style.getInstance().createIconBtn(Style.getInstance().getIcon(filename));
            qualityLabel.setBorder(null);
        }
    }

    /**
     * The title is displayed in the first row of the panel.
     *
     * @param titleLabel title component
     *******/
    public void setTitleLabel(JComponent titleLabel) {
        this.titleLabel = titleLabel;
    }

    public void setTitle(String markedTitle) {
        setTitleLabel(JGComponentFactory.getCurrent().createHeaderLabel(markedTitle));
    }

    public void setListBar(List<AbstractButton> buttons) {
        setListBar(buttons.toArray(new AbstractButton[buttons.size()]));
    }

    public void setListBar(AbstractButton... buttons) {
        setListBar(Forms.buttonBar(buttons));
    }

    /**
     * The list bar is displayed at the bottom-left of the panel.
     *
     * @param listBar list bar component
     *******/
    public void setListBar(JComponent listBar) {
        this.listBar = listBar;
    }

    public void setListExtras(JComponent extra) {
        extraList = extra;
    }

    public void setListExtras(List<AbstractButton> btns) {
        setListExtras(btns.toArray(new AbstractButton[btns.size()]));
    }

    public void setListExtras(AbstractButton... btns) {
        if (btns == null)
            extraList = null;
        else {
            setListExtras(Forms.buttonBar(btns));
        }
    }

    /**
     * The border style is set in the builder
     *
     * @param border panel border
     *******/
    public void setBorder(Border border) {
        this.border = border;
    }
}
