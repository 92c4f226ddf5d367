/*
 * Builds a tree panel for one macro questionnaire, with a filter field below the tree and a popup
 * menu for adding chapters and questions. The tree is rebuilt from the model on every getRootNode
 * call: a dummy root holds the new questionnaire's node and those of the saved ones, under which
 * the loose questionnaire elements come first, then each chapter followed by its questions. Popup actions change the
 * model, select the new object and reload the tree. Edits in the filter field also reload the
 * tree. buildPanel creates the search facility before it wraps the inherited tree panel together
 * with the facility's panel.
 */
package Macro.Questionnaire.View.dialog;

import Macro.Questionnaire.DataModel.MacroQuestionnaire;
import Macro.Questionnaire.DataModel.Objects.QuestionnaireElement;
import Macro.Questionnaire.DataModel.QuestionnaireChapter;
import Macro.Questionnaire.View.txt.QuestionnaireViewTxtCr;

import MainProgram.Config.tree.WelteNiaTreeCellRenderer;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.jsdl.basics.InputPanes;
import com.weltenia.framework.factory.InputFacility;
import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.panel.tree.CommonTreePanelHandler;
import com.weltenia.framework.panel.tree.TreeActionRequest;
import com.weltenia.framework.panel.tree.TreePanelOwnerInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * Holds the questionnaire shown in the tree; when none has been set, getRootNode creates a default
 * one and keeps it in macroQuestionnaire.
 */
public final class TutorialQuestionnaireTreeHandler extends CommonTreePanelHandler
{

  //**************************************************************************
  // Members
  //**************************************************************************

  protected MacroQuestionnaire   macroQuestionnaire = null;
  /**
   * The questionnaires saved before, shown under the root after the new one.
   */
  protected ArrayList<MacroQuestionnaire> alSavedQuestionnaires = new ArrayList<MacroQuestionnaire>();
  /**
   * Caption of the filter search field; set in initComponents before the field is added.
   */
  private String                 filterTitle;

  //**************************************************************************
  // Constructors
  //**************************************************************************

  @SuppressWarnings("unchecked")
  public TutorialQuestionnaireTreeHandler(String sID_I,
                                          TreePanelOwnerInterface owner_I,
                                          Class cRootObject_I,
                                          JFrame frame)
  {

    // Passes the id, owner and root class on, then builds the panel at once, so the handler is
    // usable as soon as it is constructed.
    super( sID_I, owner_I, cRootObject_I, false, true );

    buildPanel();
  }

  //**************************************************************************
  // Methods
  //**************************************************************************

  @Override
  public final boolean buildPanel()
  {

    // The filter facility must exist before the wrapping below asks it for its panel.
    initComponents();

    boolean bBuild;
    // The tree is wrapped only if the inherited panel was built; otherwise panel stays as the
    // superclass left it and false is returned.
    if ((bBuild = super.buildPanel()))
    {
      // One growing column: row 1 is the tree and grows, row 2 is a related gap, and row 3 holds
      // the search panel at its preferred height.
      FormLayout layout = new FormLayout( "fill:default:grow",
        "fill:default:grow, $rg, p" );
      PanelBuilder builder = new PanelBuilder( layout );
      builder.add( panel, CC.xy( 1,
                                 1 ) );
      JPanel searchPanel;
      // If the facility yields no panel, row 3 stays empty and only the tree is shown.
      if ((searchPanel = searchFieldFacility.buildPanel()) != null)
      {
        builder.add( searchPanel, CC.xy( 1,
                                         3 ) );
      }
      // Replaces the inherited panel with the wrapper, so anyone reading panel afterwards gets the
      // tree plus the filter.
      panel = builder.build();
    }
    return bBuild;
  }

  @Override
  protected final boolean createPopupMenu()
  {

    JMenuItem menuItem;
    // Builds on the inherited menu and returns its result; the items below are added whatever that
    // result is.
    boolean result = super.createPopupMenu();
    // Menu-Items Chapter
    menuItem = new JMenuItem( "add "
                              + QuestionnaireViewTxtCr.getNewChapterTxt() );
    menuItem.addActionListener( new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        JTextComponent textFields = new JTextField( 1 );

        boolean result = InputPanes.getCurrent().showInputDialog( e,
          QuestionnaireViewTxtCr.getNewChapterTxt(),
          "&" + QuestionnaireViewTxtCr.getEnterNameTxt(),
          textFields );
        // A cancelled dialog leaves the model untouched; otherwise the typed text becomes the
        // chapter name, even when it is empty.
        if (result)
        {
          QuestionnaireChapter newChapter = null;
          // The cast depends on this item being registered only under the questionnaire's simple
          // class name further down.
          MacroQuestionnaire selectedQuestionnaire = (MacroQuestionnaire) getSelectedObject();
          newChapter = selectedQuestionnaire.addNewChapter();
          newChapter.setName( textFields.getText() );
          // Selects the new chapter under its parent questionnaire, then reloads so that the new
          // node appears in the tree.
          selectByClassAndObjectId( newChapter,
                                    selectedQuestionnaire );
          reloadData();
        }
      }
    } );
    popupItemMenu.addItem( menuItem,
                           MacroQuestionnaire.class.getSimpleName() );
    // Menu-Item Question
    menuItem = new JMenuItem( "add "
                              + QuestionnaireViewTxtCr.getNewQuestionTxt() );
    // One listener serves both questionnaire and chapter nodes: it branches on the type of the
    // selected object, and any other selection does nothing.
    menuItem.addActionListener( new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        QuestionnaireElement newQuestion = null;
        if (getSelectedObject() instanceof MacroQuestionnaire)
        {
          JTextComponent textFields = new JTextField( 1 );

          boolean result = InputPanes.getCurrent().showInputDialog( e,
            QuestionnaireViewTxtCr.getNewQuestionTxt(),
            "&" + QuestionnaireViewTxtCr.getEnterNameTxt(),
            textFields );
          if (result)
          {
            MacroQuestionnaire selectedQuestionnaire = (MacroQuestionnaire) getSelectedObject();
            // On a questionnaire node the question is added directly to the questionnaire, outside
            // any chapter.
            newQuestion = selectedQuestionnaire.addNewQuestionnaireElement();
            newQuestion.setName( textFields.getText() );
            reloadData();
            selectByClassAndObjectId( newQuestion,
                                      selectedQuestionnaire );
          }
        }
        else if (getSelectedObject() instanceof QuestionnaireChapter)
        {
          // Same prompt as above, but the new question is added to the selected chapter.
          JTextComponent textFields = new JTextField( 1 );

          boolean result = InputPanes.getCurrent().showInputDialog( e,
            QuestionnaireViewTxtCr.getNewQuestionTxt(),
            "&" + QuestionnaireViewTxtCr.getEnterNameTxt(),
            textFields );
          if (result)
          {
            QuestionnaireChapter selectedChapter = (QuestionnaireChapter) getSelectedObject();
            newQuestion = selectedChapter.addNewQuestionnaireElement();
            newQuestion.setName( textFields.getText() );
            reloadData();
            selectByClassAndObjectId( newQuestion,
                                      selectedChapter );
          }
        }
      }
    } );
    // The same item instance is registered for both node types; the listener decides which model
    // call to make.
    popupItemMenu.addItem( menuItem,
                           MacroQuestionnaire.class.getSimpleName() );
    popupItemMenu.addItem( menuItem,
                           QuestionnaireChapter.class.getSimpleName() );
    return result;
  }

  @Override
  public final TreeNode getRootNode()
  {
    // A fresh dummy root is created on each call and carries no questionnaire data; the
    // questionnaire nodes are its children.
    rootObject = new BusinessObject(); // Kind of dummy-Root-Object
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode( rootObject );
    // With no questionnaire set, a default one named with the questionnaire caption is created and
    // kept, so later calls reuse it.
    if (macroQuestionnaire == null)
    {
      macroQuestionnaire = new MacroQuestionnaire();
      macroQuestionnaire.setName( QuestionnaireViewTxtCr.getQuestionnaireTxt() );

    }
    DefaultMutableTreeNode testNode = new DefaultMutableTreeNode( macroQuestionnaire );
    rootNode.add( testNode );
    // For example, a questionnaire with one loose element E and a chapter C that holds Q1 yields
    // root, then the questionnaire, then E, C and Q1 beneath it.
    getNextLevel( testNode,
                  macroQuestionnaire );
    for (MacroQuestionnaire savedQuestionnaire : alSavedQuestionnaires)
    {
      DefaultMutableTreeNode savedNode = new DefaultMutableTreeNode( savedQuestionnaire );
      rootNode.add( savedNode );
      getNextLevel( savedNode,
                    savedQuestionnaire );
    }

    return rootNode;
  }

  /**
   * Adds the loose elements first, then each chapter. A chapter's questions are attached to
   * child_I rather than to the chapter node, so they appear as siblings right after their chapter.
   */
  public final void getNextLevel(DefaultMutableTreeNode child_I,
                                 MacroQuestionnaire questionnaire_I)
  {
    for (QuestionnaireElement element : questionnaire_I.getListQuestionnaireElements())
    {
      DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode( element );
      child_I.add( treeNode );
    }
    for (QuestionnaireChapter chapter : questionnaire_I.getListChapters())
    {
      DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode( chapter );
      child_I.add( treeNode );
      for (QuestionnaireElement question : chapter.getListElements())
      {
        DefaultMutableTreeNode questionNode = new DefaultMutableTreeNode( question );
        child_I.add( questionNode );
      }
    }
  }

  /**
   * Any exception while setting up the filter field is printed and swallowed, so panel building
   * continues.
   */
  protected final void initComponents()
  {

    try
    {
      searchFieldFacility = new InputFacility();
      // The search row has a fixed label column, a related gap and a growing field column.
      searchFieldFacility.setColumnSpecification( "fill:30dlu, $lcg, fill:40dlu:grow" );
      filterTitle = "Filter";
      // The listener calls back into this handler, so every property change reported by the search
      // field reloads the tree.
      PropertyChangeListener pcl = new PropertyChangeListener()
      {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
          TutorialQuestionnaireTreeHandler.this.performFilterAction( evt );
        }
      };
      searchFieldFacility.addSearchField( filterTitle,
                                          pcl,
                                          "",
                                          true,
                                          "filter" );
    }
    catch (Exception t_I)
    {
      t_I.printStackTrace();
    }
  }

  /**
   * The event's value is not read: the method reloads the tree and prints the selected object's
   * id, or only the label when nothing is selected.
   */
  protected final void performFilterAction(PropertyChangeEvent e_I)
  {

    reloadData();
    if (selectedObject != null)
    {
      System.out.println( "performFilterAction " + selectedObject.getObjectId() );
    }
    else
    {
      System.out.println( "performFilterAction" );
    }
  }

  @Override
  public final void treeActionRequestEvent(TreeActionRequest treeEvent_I,
                                           int iAction_I)
  {

  }

  @Override
  protected final String getTreePanelTitle()
  {

    return QuestionnaireViewTxtCr.getQuestionnaireTxt();
  }

  @Override
  public final void refreshData()
  {

  }

  @Override
  protected final DefaultTreeCellRenderer getCellRenderer()
  {

    return new WelteNiaTreeCellRenderer();
  }

  /**
   * @return the questionnaire whose node holds the selection, else the new one
   */
  public final MacroQuestionnaire getMacroQuestionnaire()
  {

    if (leadSelection != null && leadSelection.getLevel() > 0)
    {
      return (MacroQuestionnaire) ((DefaultMutableTreeNode) leadSelection.getPath()[1]).getUserObject();
    }
    return macroQuestionnaire;
  }

  public final void setSavedQuestionnaires(ArrayList<MacroQuestionnaire> alSavedQuestionnaires_I)
  {

    alSavedQuestionnaires = alSavedQuestionnaires_I;
  }

  /**
   * The new questionnaire appears only after the next getRootNode call; passing null makes that
   * call create a default one.
   */
  public final void setMacroQuestionnaire(MacroQuestionnaire macroQuestionnaire_I)
  {

    macroQuestionnaire = macroQuestionnaire_I;
  }
}
