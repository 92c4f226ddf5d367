/*
 * Presents a course's folders, tutorial books, chapters and tutorial files as a tree, with a
 * search field underneath that hides chapters by name. getRootNode rebuilds the whole node
 * structure from folderList on every reload, and getNextLevel walks it recursively and resets each
 * object's parent link, which the remove actions later rely on. Popup items are registered per
 * object class, so only the actions that fit the selected node's type are offered, and only in
 * CREATOR mode. Add actions change the in-memory model and reload the tree, while remove actions
 * also save the first course in courseList to file.
 */
package Macro.managementsystem.dialog;

import Macro.Data.MacroDataManagement.view.TutorialPropertiesDialog;
import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.Properties.DefaultMacroPropertiesModel;
import Macro.Properties.MacroPropertiesController;
import Macro.Properties.Tools.MacroPropertiesManagerTools;
import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;
import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import MainProgram.Config.tree.WelteNiaTreeCellRenderer;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.ObjIdGenerator;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.jsdl.basics.InputPanes;
import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.framework.factory.InputFacility;
import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.tree.CommonTreePanelHandler;
import com.weltenia.framework.panel.tree.TreeActionRequest;
import com.weltenia.framework.panel.tree.TreePanelOwnerInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

import org.apache.commons.io.FilenameUtils;

public class TutorialManagementTreeHandler extends CommonTreePanelHandler
{
    /**
     * Parent window for the confirm dialogs; it is assigned only after buildPanel has run in the
     * constructor, so it is read only later, from the remove listeners.
     */
    private JFrame frame;
    /**
     * Replaced each time a tutorial is added, together with propertiesModel, so
     * getMacroPropertiesModel returns the model of the most recently added tutorial.
     */
    private MacroPropertiesController propertiesController;
    private Macro.Properties.MacroPropertiesModel propertiesModel;

    
    /**
     * Chapter that most recently received a new tutorial or had a file replaced in
     * replaceMacroFile; it can also be set from outside.
     */
    private TutorialChapter currentChapter;
    /**
     * Kept as a field, unlike the other items, so that changePopupMenu can disable it when the
     * root folder is selected.
     */
    private JMenuItem  removeFolderItem;

    
    /**
     * Top-level folders shown under the hidden root; while this is null, getRootNode creates a
     * default root folder and course.
     */
    protected ArrayList<TutorialFolder> folderList = null;
    protected List<Course> courseList = null;
    /**
     * Key under which the filter text field is registered in searchFieldFacility; it is set in
     * initComponents.
     */
    private String filterKey;
    
    /**
     * constructor calls super constructor
     * @param treePanelTitle - String TreePanelTitle
     * @param treePanelOwner - TreePanelOwnerInterface
     * @param actionClass  - Class - ActionClass
     * @param frame    - JFrame parent of the confirm dialogs
     */
    public TutorialManagementTreeHandler(String treePanelTitle,
                                        TreePanelOwnerInterface treePanelOwner,
                                        Class actionClass,
                                        JFrame frame)
    {
        super(treePanelTitle, treePanelOwner, actionClass,false,true);
        
        buildPanel();

        this.frame=frame;
    }
    @Override
    public boolean buildPanel()
    {
    	// initComponents must run first because it creates searchFieldFacility, which is read a
    	// few lines below and by showTutorialChapter while the tree is built.
    	initComponents();
    	boolean b = super.buildPanel();
    	
    	if (b)
    	{
    		// One column, with a growing first row for the tree, then a related gap, then a row
    		// sized to the preferred height of the search panel.
    		FormLayout layout = new FormLayout("fill:default:grow","fill:default:grow, $rg, p");
         
    		PanelBuilder builder = new PanelBuilder(layout);
    		// Wraps the panel built by the superclass so that the search field can sit below it;
    		// the result replaces the panel field at the end.
    		builder.add(panel, CC.xy(1,1));
            
            JPanel searchPanel = null;
            if ((searchPanel = searchFieldFacility.buildPanel())!=null)
            {
            	builder.add(searchPanel, CC.xy(1,3));
            }
    		
            panel = builder.build();
    	}

    	return b;
    }
    
    /**
     * creates the Popup menu items
     */
    @Override
    protected boolean createPopupMenu()
    {
        boolean b = super.createPopupMenu();

        // Folder nodes get "add folder"; the prompt text starts with '&', which the input pane
        // uses to mark a mnemonic.
        String addItemText = TutorialManagementDialogTxt.getAddTxt()+" "+ TutorialManagementDialogTxt.getTitleNewFolderTxt();
    JMenuItem item = new JMenuItem(addItemText);
    item.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
            boolean bSuccess = false;
            JTextComponent valueTextField = new JTextField(1);
            
            bSuccess = InputPanes.getCurrent().showInputDialog(evt,
                                                               TutorialManagementDialogTxt.getTitleNewFolderTxt(),
                                                                 "&"+TutorialManagementDialogTxt.getNewFolderTxt(),
                                                             valueTextField);            
            if (bSuccess)
            {
                // The item is registered for TutorialFolder only, so the selection is a folder and
                // the cast holds; the new folder is added to the list of the selected folder.
                TutorialFolder parentObject = (TutorialFolder)getSelectedObject();
                TutorialFolder newObject = parentObject.addNewTutorialFolder();
                newObject.setName(valueTextField.getText());
                newObject.setParent(parentObject);
                
                // Here the parent is selected before the reload, whereas the other add actions
                // reload first and then select the new object; none of the add actions saves to
                // file.
                selectByClassAndObjectId(parentObject);
                reloadData();                
            }
        }
    });
    popupItemMenu.addItem(item,TutorialFolder.class.getSimpleName());


    String addTutorialBook = TutorialManagementDialogTxt.getAddTxt()+" "+ TutorialManagementDialogTxt.getTitleNewBookTxt();
    item = new JMenuItem(addTutorialBook);
    item.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
            boolean bSuccess = false;
            JTextComponent valueTextField = new JTextField(1);
            
            bSuccess = InputPanes.getCurrent().showInputDialog(evt,
                                                               TutorialManagementDialogTxt.getTitleNewBookTxt(),
                                                                 "&"+TutorialManagementDialogTxt.getNewBookTxt(),
                                                             valueTextField);            
            if (bSuccess)
            {
                // Books can only be created inside a folder, because this item is registered for
                // the TutorialFolder class.
                TutorialFolder parentObject = (TutorialFolder)getSelectedObject();
                TutorialBook newObject = parentObject.addNewTutorialBook();
                newObject.setName(valueTextField.getText());
                newObject.setParent(parentObject);
                
                reloadData();
                selectBySimilarity(newObject);                
            }
        }
    });
    popupItemMenu.addItem(item,TutorialFolder.class.getSimpleName());

    String removeItemText = TutorialManagementDialogTxt.getRemoveTxt();
    removeFolderItem = new JMenuItem(removeItemText);
    removeFolderItem.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
                // The top-level folder has no parent, so the else branch only logs;
                // changePopupMenu also disables this item for it.
                TutorialFolder currentObject = (TutorialFolder)getSelectedObject();
                TutorialFolder parentFolder = currentObject.getParent();
                if (parentFolder!=null)
                {
                    parentFolder.getListTutorialFolder().remove(currentObject);
                    reloadData();
                    selectBySimilarity(parentFolder);
                    // Only the first course in the list is written out, so this assumes the tree
                    // shows a single course at index 0.
                    WorkflowTutorialManagement
                            .saveCourseDataToFile(getCourseList().get(0));
                }
                else
                {
                    System.out.println("(TutorialManagementTreeHandler) you can not remove the RootFolder!!! ");
                }
        }
    });
    popupItemMenu.addItem(removeFolderItem,TutorialFolder.class.getSimpleName());

    String addTutorialChapter = TutorialManagementDialogTxt.getAddTxt()+" "+ TutorialManagementDialogTxt.getTitleNewChapterTxt();
    item = new JMenuItem(addTutorialChapter);
    item.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
            boolean bSuccess = false;
            JTextComponent valueTextField = new JTextField(1);
            
            bSuccess = InputPanes.getCurrent().showInputDialog(evt,
                                                               TutorialManagementDialogTxt.getTitleNewChapterTxt(),
                                                                 "&"+TutorialManagementDialogTxt.getNewChapterTxt(),
                                                             valueTextField);            
            if (bSuccess)
            {
                // Chapters are created under books, so this item is registered for TutorialBook.
                TutorialBook parentObject = (TutorialBook)getSelectedObject();
                TutorialChapter newObject = parentObject.addNewTutorialChapter();
                newObject.setName(valueTextField.getText());
                newObject.setParent(parentObject);
                
                reloadData();
                selectBySimilarity(newObject);
            }
        }
    });
    popupItemMenu.addItem(item,TutorialBook.class.getSimpleName());

    removeItemText = TutorialManagementDialogTxt.getRemoveTxt();
    item = new JMenuItem(removeItemText);
    item.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
                // Removes the book from its folder's list; the parent link was set by getNextLevel
                // during the last reload.
                TutorialBook currentObject = (TutorialBook)getSelectedObject();
                TutorialFolder parentObject = currentObject.getParent();
                parentObject.getTutorialBooks().remove(currentObject);

                reloadData();
                selectBySimilarity(parentObject);
                WorkflowTutorialManagement
                        .saveCourseDataToFile(getCourseList().get(0));
        }
    });
    popupItemMenu.addItem(item,TutorialBook.class.getSimpleName());

    addItemText = TutorialManagementDialogTxt.getAddTxt()+" "+ TutorialManagementDialogTxt.getTitleNewTutorialTxt();
    item = new JMenuItem(addItemText);
    item.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
            boolean bSuccess = false;
            JTextComponent valueTextField = new JTextField(1);
            
            bSuccess = InputPanes.getCurrent().showInputDialog(evt,
                                                               TutorialManagementDialogTxt.getTitleNewTutorialTxt(),
                                                                 "&"+TutorialManagementDialogTxt.getNewTutorialTxt(),
                                                             valueTextField);            
            if (bSuccess)
            {
                TutorialChapter parentObject = (TutorialChapter)getSelectedObject();

                // A fresh default properties model supplies the initial descriptions, tags and
                // skill level for the new tutorial; it is kept in the fields afterwards.
                propertiesModel = new DefaultMacroPropertiesModel(null);
                propertiesController = new MacroPropertiesController(propertiesModel);
                propertiesController.createDefaultConfig(null);

                // Each helper pulls one kind of value out of the default containers; the lists are
                // passed positionally into MacroFile.init below.
                ArrayList allContainers = propertiesModel.getAllData();
                ArrayList shortDescription = MacroPropertiesManagerTools.getShortDescriptionFromContainers(allContainers);
                ArrayList longDescription  = MacroPropertiesManagerTools.getLongDescriptionFromContainers(allContainers);
                ArrayList stringLocaleDescription = MacroPropertiesManagerTools.getStringLocaleFromContainers(allContainers);
                ArrayList tags = MacroPropertiesManagerTools.getTagsListFromContainers(allContainers);
                
                MacroFile newObject = parentObject.addNewTutorial();
                newObject.setObjectId(ObjIdGenerator.getInstance().getNextIntegerObjId());
                
                // The entered name replaces the first short-description entry, so the default
                // configuration must yield at least one short description or set throws
                // IndexOutOfBoundsException.
                shortDescription.set(0, valueTextField.getText());
                // The tutorial is stamped with the running application's version string and the
                // default model's skill level; the slots passed as null are left unset.
                newObject.init(shortDescription, null, longDescription,
                        stringLocaleDescription, new ArrayList<>(1), null,
                        null, null,
                        WelteNiaMainApp.getVersionAsString(),
                        tags, null,
                        propertiesModel.getSkillLevel());
                newObject.setName(valueTextField.getText());
                newObject.setParent(parentObject);
                
                // Read before reloadData, while the selection is still the chapter the tutorial
                // was added to.
                currentChapter = (TutorialChapter)getSelectedObject();
                reloadData();
                selectBySimilarity(newObject);
            }
        }
    });
    popupItemMenu.addItem(item,TutorialChapter.class.getSimpleName());

    removeItemText = TutorialManagementDialogTxt.getRemoveTxt();
    item = new JMenuItem(removeItemText);
    item.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
                TutorialChapter currentObject = (TutorialChapter)getSelectedObject();
                TutorialBook parentObject = currentObject.getParent();
                parentObject.getTutorialChapters().remove(currentObject);

                reloadData();
                selectBySimilarity(parentObject);
                WorkflowTutorialManagement
                        .saveCourseDataToFile(getCourseList().get(0));
        }
    });
    popupItemMenu.addItem(item,TutorialChapter.class.getSimpleName());

    removeItemText = TutorialManagementDialogTxt.getRemoveTxt();
    item = new JMenuItem(removeItemText);
    item.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
            int result;
            // With YES_NO_OPTION the only remaining result is YES_OPTION, so the removal runs only
            // on an explicit yes; closing the dialog counts as no.
            if ((result = JOptionPane.showConfirmDialog(frame,
                    TutorialManagementDialogTxt.getRemoveThisTutorialTxt(),
                    TutorialManagementDialogTxt.getRemoveThisTutorialTitleTxt(),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE)) != JOptionPane.NO_OPTION &&
                result != JOptionPane.CLOSED_OPTION)

            {
                MacroFile currentObject = (MacroFile) getSelectedObject();
                TutorialChapter parentObject = currentObject.getParent();

                // The tutorial leaves the chapter in memory first; deleting its files is a
                // separate, second question.
                parentObject.getMacroFiles().remove(currentObject);

                // Commons IO getFullPath returns the directory prefix of the start file name, for
                // example "C:\\tuts\\a\\" for "C:\\tuts\\a\\start.xml", or null when the name is
                // null, in which case the disk prompt is skipped.
                if (FilenameUtils.getFullPath(currentObject.getsFileNameOfMacroStart())!=null &&
                        (result = JOptionPane
                                .showConfirmDialog(frame,
                        TutorialManagementDialogTxt
                                .getDeleteThisTutorialCompletelyHarddiskTxt(),
                        TutorialManagementDialogTxt
                                .getRemoveThisTutorialTitleTxt(),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE)) == JOptionPane.YES_OPTION)
                {
                    // Only a second explicit YES asks the properties dialog's controller to delete
                    // the tutorial; answering no keeps the files and only detaches the tutorial
                    // from the course.
                    TutorialPropertiesDialog.getInstance().getController()
                            .deleteTutorial(currentObject);
                }

                reloadData();
                selectBySimilarity(parentObject);
                WorkflowTutorialManagement
                        .saveCourseDataToFile(getCourseList().get(0));
            }
        }
    });
    // The tree lists MacroFile objects under chapters, so this is the remove entry shown for a
    // selected tutorial.
    popupItemMenu.addItem(item,MacroFile.class.getSimpleName());

    removeItemText = TutorialManagementDialogTxt.getRemoveTxt();
    item = new JMenuItem(removeItemText);
    // Same confirmation and removal flow as the MacroFile entry, registered here under the
    // MacroOverviewDBGlobl class name; it still casts the selection to MacroFile.
    item.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
            int result;
            if ((result = JOptionPane.showConfirmDialog(frame,
                    TutorialManagementDialogTxt.getRemoveThisTutorialTxt(),
                    TutorialManagementDialogTxt.getRemoveThisTutorialTitleTxt(),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE)) != JOptionPane.NO_OPTION &&
                result != JOptionPane.CLOSED_OPTION)

            {
                MacroFile currentObject = (MacroFile) getSelectedObject();
                TutorialChapter parentObject = currentObject.getParent();

                parentObject.getMacroFiles().remove(currentObject);

                if (FilenameUtils.getFullPath(currentObject.getsFileNameOfMacroStart())!=null &&
                        (result = JOptionPane
                                .showConfirmDialog(frame,
                        TutorialManagementDialogTxt
                                .getDeleteThisTutorialCompletelyHarddiskTxt(),
                        TutorialManagementDialogTxt
                                .getRemoveThisTutorialTitleTxt(),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE)) == JOptionPane.YES_OPTION)
                {
                    TutorialPropertiesDialog.getInstance().getController()
                            .deleteTutorial(currentObject);
                }

                reloadData();
                selectBySimilarity(parentObject);
                WorkflowTutorialManagement
                        .saveCourseDataToFile(getCourseList().get(0));
            }
        }
    });
    popupItemMenu.addItem(item,MacroOverviewDBGlobl.class.getSimpleName());
        return b;
    }

    
    /**
     * disables the remove function for the root element
     */
    @Override
    public void changePopupMenu()
    {
        super.changePopupMenu();
        
        // The root-folder check only applies when a folder is selected; for other types the remove
        // item's state is left unchanged.
        BusinessObjectInterface item = getSelectedObject();
        if (item instanceof TutorialFolder)
        {
            // A folder whose tree node has the hidden BusinessObject node as its parent is a
            // top-level folder, and removing it is disabled.
            if (leadSelection.getParent().getParent()==null)
            {
                this.removeFolderItem.setEnabled(false);
            }
            else
            {
                this.removeFolderItem.setEnabled(true);
            }
        }
        // The whole popup is enabled only while the management service is in CREATOR state; every
        // other state makes the tree read-only.
        if(ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.CREATOR))
        {
            setPopup(true);
        }
        else
        {
            setPopup(false);
        }
    }

    /** 
     * get the rootNode
     */
    @Override
    public TreeNode getRootNode()
    {
        // An invisible BusinessObject stands at the top of the tree, and the folders in folderList
        // hang directly beneath it.
        BusinessObject bo = new BusinessObject();
        rootObject = bo;
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(bo);
        DefaultMutableTreeNode node = null;
        // With no data loaded yet, a single empty folder named "Root Folder" is wrapped in a
        // Course flagged as user-created, so getCourseList().get(0) works afterwards.
        if(folderList == null)
        {
            TutorialFolder item = new TutorialFolder();
            folderList = new ArrayList<TutorialFolder>();                   // create List for SubordinatedNodes
            folderList.add(item);
            courseList = new ArrayList<Course>();
            Course current = new Course(item);
            current.setbCreatedByUser(true);
            courseList.add(current);
            item.setName("Root Folder");
            node = new DefaultMutableTreeNode(item);    // create new Node 
            rootNode.add(node);                         // add node to Root
            getNextLevel(node, item);                   // Method to get the Next Level from one Node
        }
        else                                            // this is valid if we have SubordinatedNodes 
        {
            for(TutorialFolder item : folderList)
            {
                node = new DefaultMutableTreeNode(item);
                rootNode.add(node);
                getNextLevel(node, item);
            }
        }
        return rootNode;    
    }
    /*
    *  this Method will get for every Node the next level of subordinated nodes.
     *  
     *  @param node DefaultMutableTreeNode of current View Level
     *  @param folder TutorialFolder whose subordinated folders, books, chapters and tutorials are added
     */
    public void getNextLevel(DefaultMutableTreeNode node, TutorialFolder folder)
    {
        // Builds, in this order, subfolders recursively, then books, then chapters that pass the
        // filter with all of their tutorials; folders and books are always shown, even if every
        // chapter under them is hidden.
        DefaultMutableTreeNode tFolder;
        ArrayList<TutorialFolder> fList;
        
        fList = folder.getListTutorialFolder();
        
        for(TutorialFolder item : fList)
        {
            TutorialFolder buff = item;
            // Parent links are rewritten on every build, so objects loaded or added without a
            // parent get one here before any remove action reads getParent.
            buff.setParent(folder);
            tFolder = new DefaultMutableTreeNode(buff);// create new NameNode
            node.add(tFolder);                      // add baseName
            getNextLevel(tFolder, buff);
        }
        for(TutorialBook item : folder.getTutorialBooks())
        {
            TutorialBook buff = item;
            buff.setParent(folder);
            tFolder = new DefaultMutableTreeNode(buff);// create new NameNode
            node.add(tFolder);                      // add baseName
            
            for(TutorialChapter item2 : buff.getTutorialChapters())
            {
                // filter for leaf TutorialChapter
                if(showTutorialChapter(item2))
                {
                    TutorialChapter buff2 = item2;
                    buff2.setParent(buff);
                    DefaultMutableTreeNode mktcSub = new DefaultMutableTreeNode(buff2);
                    tFolder.add(mktcSub);
                    
                    // Tutorials are not filtered themselves; they are shown exactly when their
                    // chapter passes the filter.
                    for(MacroFile item3 : item2.getMacroFiles())
                    {
                        MacroFile buff3 = item3;
                        buff3.setParent(buff2);
                        DefaultMutableTreeNode macroMktcSub = new DefaultMutableTreeNode(buff3);
                        mktcSub.add(macroMktcSub);
                    }
                }
            }
        }
    }

    /**
     * Filter 
     * @param tutorialObject
     * @return true, if visible
     */
    protected boolean showTutorialChapter(TutorialChapter tutorialObject)
    {
        // An empty filter shows every chapter; otherwise the match is a case-insensitive
        // substring, for example the filter "intro" keeps a chapter named "Introduction to Loops".
        if (searchFieldFacility.getValue(filterKey).isEmpty())
        {
            return true;
        }
        else if ( tutorialObject.getName().toLowerCase().contains(searchFieldFacility.getValue(filterKey).toLowerCase()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    protected void initComponents()
    {
        try
       {
           // Three-part search row with a fixed 30dlu label column, a label gap and a growing
           // field of at least 40dlu.
           searchFieldFacility = new InputFacility ();
           searchFieldFacility.setColumnSpecification ("fill:30dlu, $lcg, fill:40dlu:grow");
           filterKey = "Filter";

           PropertyChangeListener pcl;
           
           // Each change to the filter field triggers performFilterAction, which rebuilds the tree
           // with the new text.
           pcl = new PropertyChangeListener()
           {
               public void propertyChange(PropertyChangeEvent evt)
               {
                   performFilterAction(evt);
               }
           };

           // Filter
           ResourceBundle bundelLang = ResourceBundle
                   .getBundle("Macro/resources/BundleMacro");
           searchFieldFacility.addSearchField(filterKey,
                                              pcl,
                                              "",
                                              true,
                                              bundelLang.getString("TutorialManagmentTreeHandler_filtern"));
       }
        catch (Exception ex)
        {

        }
    }

    
    protected void performFilterAction(PropertyChangeEvent evt)
    {
        // The tree is rebuilt from the model each time the filter changes, so showTutorialChapter
        // is applied with the current filter value.
        this.reloadData();

        if (selectedObject!=null)
        {
        System.out.println("performFilterAction "+ selectedObject.getObjectId());
        }
        else
        {
            System.out.println("performFilterAction");
        }
    }
    /**
     * Tree action requests, such as clicks passed up from the tree panel, are ignored by this
     * handler.
     */
    @Override
   public void treeActionRequestEvent(TreeActionRequest request, int mouseClicks)
   {
   }

    /**
     * set Title Name
     * @return the title of the tree panel
     */
    @Override
    protected String getTreePanelTitle()
    {
    return TutorialManagementDialogTxt.getTitleName();
    }

    /**
     * intentionally left empty
     */
    @Override
    public void refreshData()
    {
    }
    
    @Override
    protected DefaultTreeCellRenderer getCellRenderer()
    {
        // Nodes are drawn with the application's shared tree renderer.
        return new WelteNiaTreeCellRenderer();
    }

    public ArrayList<TutorialFolder> getFolderList()
    {
        return folderList;
    }
    
    /**
     * sets the folderList
     * @param folderList - ArrayList<TutorialFolder>
     */
    public void setFolderList(ArrayList<TutorialFolder> folderList)
    {
        this.folderList = folderList;
    }

    
    /**
     * returns all content of Courselist
     * @return - List<Course>
     */
    public List<Course> getCourseList()
    {
        return this.courseList;
    }
    
    /**
     * sets the Courselist data
     * @param courseList - List<Course>
     */
    public void setCourseList(List<Course> courseList)
    {
        this.courseList = courseList;
    }

    /**
     * Expects a MacroFile to be selected, or the cast fails; the replacement keeps the old file's
     * position in its chapter, and when the file is no longer listed only the reload happens.
     */
    final void replaceMacroFile(BusinessObjectInterface object)
    {
        MacroFile macroFile = (MacroFile)this.getSelectedObject();
        
        // The parent link must have been set by getNextLevel; a null parent would fail on the next
        // line.
        this.currentChapter = macroFile.getParent();
        
        
        if (this.currentChapter.getMacroFiles().contains(macroFile))
        {
            
            int icurrentIndex = this.currentChapter.getMacroFiles().indexOf(macroFile);
            
            this.currentChapter.getMacroFiles().set(icurrentIndex, (MacroFile)object);
            
        }
        
        reloadData();
    }

    /**
     * @return the currentChapter
     */
    public TutorialChapter getCurrentChapter()
    {
        return currentChapter;
    }

    /**
     * @param currentChapter the currentChapter to set
     */
    public void setCurrentChapter(TutorialChapter currentChapter)
    {
        this.currentChapter = currentChapter;
    }

    public Macro.Properties.MacroPropertiesModel getMacroPropertiesModel()
    {
        return propertiesModel;
    }
}
