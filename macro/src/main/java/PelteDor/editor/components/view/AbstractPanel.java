/*
 * Abstract Swing panel that keeps a list of component containers and sends its image, box-list,
 * rectangle, dimension and scroll-pane accessors to the container chosen by currentPanelIndex.
 * Each container nests a double-buffered layered image pane inside a border panel inside a scroll
 * pane. Containers are created lazily whenever an index past the end of the list is requested.
 * Subclasses supply the drawing operations for click and info rectangles, interaction text,
 * comment areas and the step image. Callers set the index first, then read or write through the
 * accessors.
 */
package PelteDor.editor.components.view;

import PelteDor.Math.Geometric.Directions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public abstract class AbstractPanel extends JPanel {

    public abstract void addClickRectangle(Rectangle rectangle, String elementIndex, String description, Rectangle rectangle2, Rectangle rectangle3, Directions direction, boolean addBorder);

    public abstract void addInteractionText(Point point, String string, int prefWidth);

    public abstract void addCommentArea(String commentText, int elementListIndex, Point point, int absWidth, int fontSize, boolean top, boolean showHelp);

    public abstract void addInfoRectangle(Rectangle outerRect, String toolTip, Rectangle nextRect, Rectangle previousRect, Directions lastDir);

    public abstract void setStep(BufferedImage image);

    /**
     * Static, so one value is shared by every panel instance, and changing it affects all of them.
     */
    public static int borderWidth = 10;
    /**
     * Selects which entry of containers all current-container accessors read and write; it starts
     * at the first container, which the constructor always creates.
     */
    protected int currentPanelIndex = 0;
    
    protected boolean newStart;
    
    public final int SUBTRACT_FROM_XY_IN_CLK_RECT = 5;
    public final int ADD_TO_WID_HEIGHT_IN_CLK_RECT = 5;
    public final int ADD_TO_WD_HT_TO_RESIZER_HIDE_TXT = 7;

    
    protected  ArrayList<AbstractPanelComponentContainer> containers;
    
    private Border imgPanelBorder;
    private Dimension imgPanelPreferredSize;

    public AbstractPanel(Border imgPanelBorder, Dimension imgPanelDimension){
        this.imgPanelBorder = imgPanelBorder;
        this.imgPanelPreferredSize = imgPanelDimension;
        this.containers = new ArrayList<AbstractPanelComponentContainer>(3);
        addPanelContainer();
    }

    /**
     * Builds one container with imgPanel inside borderPanel inside panelScroll and appends it, so
     * the new container's index equals the previous list size.
     */
    private void addPanelContainer() {
        AbstractPanelComponentContainer container = new AbstractPanelComponentContainer();
        container.imgPanel = new JLayeredPane();
        container.imgPanel.setDoubleBuffered(true);
        // init Label wich will display the image
        container.imgLbl = new JLabel();
        // build the panel
        container.borderPanel = new JPanel();
        container.getBorderPanel().add(container.getImgPanel());
        // Border and preferred size are optional; when they are null the Swing defaults stay in
        // place.
        if (imgPanelBorder != null) {
            container.getImgPanel().setBorder(imgPanelBorder);
        }
        if (imgPanelPreferredSize != null) {
            container.getImgPanel().setPreferredSize(imgPanelPreferredSize);
        }
        container.panelScroll = new JScrollPane(container.getBorderPanel());
        container.getPanelScroll().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        container.getPanelScroll().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        container.getPanelScroll().setBorder(new LineBorder(Color.BLACK, 0));
        containers.add(container);
    }
    
    /*
     * returns the AbstractPanelComponentContainer with the given index
     * if no other container exists a container will be added automatically until the container with the given index exists
     */
    public  AbstractPanelComponentContainer getContainer(int index){
        // The list must hold index + 1 entries for the index to be valid; e.g. with one container
        // and index 3 the loop appends three more. A negative index adds none, and get then throws
        // IndexOutOfBoundsException.
        while(containers.size()<index+1){     
            addPanelContainer();
        }
        return containers.get(index);
    }
    
    /**
     * Returns a fresh container that is not added to containers and gets no Swing components,
     * unlike the ones getContainer creates.
     */
    public AbstractPanelComponentContainer createContainer(){
        return new AbstractPanelComponentContainer();
    }
    
    public void setBoxList(ArrayList<HidingBox> boxList){
        // Like every current-container accessor, this goes through getContainer, so it may first
        // create missing containers up to currentPanelIndex.
        getContainer(currentPanelIndex).boxList=boxList;
    }
    
    public void setClickRectangle(ClickRectangle cr){
        getContainer(currentPanelIndex).clickRectangle=cr;
    }
    
    public void setStepImg(BufferedImage img){
        getContainer(currentPanelIndex).stepImg=img;
    }

    public BufferedImage getStepImg(){
        return getContainer(currentPanelIndex).stepImg;
    }
    
    public int getDist(){
        return getContainer(currentPanelIndex).dist;
    }
        
    public JLabel getImgLbl(){
        return getContainer(currentPanelIndex).getImgLbl();
    }
    
    public JLayeredPane getCurrentImgPanel(){
        return getContainer(currentPanelIndex).getImgPanel();
    }
    
    public ArrayList<HidingBox> getBoxList(){
        return getContainer(currentPanelIndex).getBoxList();
    }
    
    public ClickRectangle getClickRectangle(){
        return getContainer(currentPanelIndex).getClickRectangle();
    }
    
    public ClickRectangle getInfoRectangle(){
        return getContainer(currentPanelIndex).getInfoRectangle();
    }
    
    public void setInfoRectangle(ClickRectangle cr){
        getContainer(currentPanelIndex).infoRectangle=cr;
    }
    
    /**
     * Only stores the index; no container is created until an accessor next calls getContainer.
     */
    public void setCurrentImgPanelIndex(int newIndex){
        this.currentPanelIndex=newIndex;
    }
    
    /**
     * Returns null until setImgDimension has been called for this container.
     */
    public Dimension getImgDimension() {
        return getContainer(currentPanelIndex).imgDimension;
    }

    public Dimension getOrigImgDimension() {
        return getContainer(currentPanelIndex).origImgDimension;
    }

   public void setImgDimension(Dimension d){
        getContainer(currentPanelIndex).imgDimension=d;
    }
    
    public void setOrigImgDimension(Dimension d){
        getContainer(currentPanelIndex).origImgDimension=d;
    }
    
    public JScrollPane getPanelScroll(){
        return getContainer(currentPanelIndex).panelScroll;
    }
}
