/*
 * Edits a questionnaire chapter's name and description in a property panel that holds two copies
 * of each field: a read view and an edit view, stacked in a card panel. loadParentData picks the
 * edit mode from the object's editability, then copies the chapter's values into both views.
 * Values are written back only from the edit fields, on stopCellEditing or through
 * allocateChangedData, and only when they differ from the chapter's current values.
 * buildAttributePanel creates the components and the card panel, so it must run before switching
 * the mode can change cards.
 */
package Macro.Questionnaire.View.panes;

import Macro.Questionnaire.DataModel.QuestionnaireChapter;
import Macro.Questionnaire.View.txt.QuestionnaireViewTxtCr;

import com.jgoodies.uif2.component.CardPanel;
import com.weltenia.framework.factory.SpecialFormsFactory;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.SpecialInputVerifier;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;
import com.weltenia.framework.tools.enums.LabelType;

import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class QuestionnaireChapterAttributeHandler extends FormsPropertyPanelHandler
{

  //**************************************************************************
  // Members
  //**************************************************************************

  protected QuestionnaireChapter assignedObj;
  /**
   * Read-view name field; the WRT field below is the one that is read back into the chapter.
   */
  protected JTextField           attrName;
  protected JTextField           attrNameWRT;
  protected JLabel               lblName;
  protected JLabel               lblNameWRT;

  protected JTextArea            attrBeschreibung;
  protected JTextArea            attrBeschreibungWRT;
  protected JLabel               lblBeschreibung;
  protected JLabel               lblBeschreibungWRT;

  /**
   * Holds panelR for reading and panelWR for editing; it stays null until buildAttributePanel
   * runs.
   */
  protected CardPanel            cardPanel;
  protected JPanel               panelR;
  protected JPanel               panelWR;

  //**************************************************************************
  // Constructors
  //**************************************************************************

  public QuestionnaireChapterAttributeHandler(PanelOwner owner_I)
  {

    super( owner_I );
  }

  public QuestionnaireChapterAttributeHandler(String sID_I,
                                          PanelOwner owner_I)
  {

    super( sID_I, owner_I );
  }

  //**************************************************************************
  // Methods
  //**************************************************************************

  @Override
  public boolean allocateAndSaveChanges(EventObject source)
  {

    return super.allocateAndSaveChanges( source );
  }

  @Override
  public QuestionnaireChapter getAllocatedObject()
  {

    if (assignedObj == null)
      return null;
    return assignedObj;
  }

  @Override
  public void loadParentData(BusinessObjectInterface allocatedObj_I)
  {

    // Clears the change flag before loading, then forces the read view for non-editable chapters;
    // editable ones keep the current edit mode.
    changeDetected = false;
    if (!allocatedObj_I.isEditable())
    {
      makeSeparateEditActions( false );
    }
    else
    {
      makeSeparateEditActions( editmode );
    }
    allocateObject( allocatedObj_I );
  }

  @Override
  public void allocateObject(BusinessObjectInterface allocatedObj_I)
  {

    // Any object that is not a QuestionnaireChapter makes this cast throw a ClassCastException.
    assignedObj = (QuestionnaireChapter) allocatedObj_I;
    setAttributeValues();
  }

  protected void setAttributeValues()
  {

    // Fills the read and edit fields alike from the chapter; assignedObj must be set before this
    // is called.
    attrName.setText( assignedObj.getName() );
    attrNameWRT.setText( assignedObj.getName() );

    attrBeschreibung.setText( assignedObj.getBeschreibung() );
    attrBeschreibungWRT.setText( assignedObj.getBeschreibung() );

  }

  protected void initComponents()
  {

    attrName = new JTextField();
    lblName = new JLabel( QuestionnaireViewTxtCr.getNameTxt()
                          + LABEL_SUFFIX );
    attrNameWRT = new JTextField();
    // Only the edit-view fields get input verifiers.
    attrNameWRT.setInputVerifier( new SpecialInputVerifier( 64 ) );

    lblNameWRT = new JLabel( QuestionnaireViewTxtCr.getNameTxt()
                             + LABEL_SUFFIX );

    attrBeschreibung = new JTextArea();
    lblBeschreibung = new JLabel( QuestionnaireViewTxtCr.getDescriptionTxt()
                                  + LABEL_SUFFIX );
    attrBeschreibungWRT = new JTextArea();
    attrBeschreibungWRT.setInputVerifier( new SpecialInputVerifier( 1000 ) );

    lblBeschreibungWRT = new JLabel( QuestionnaireViewTxtCr.getDescriptionTxt()
                                     + LABEL_SUFFIX );

  }

  @Override
  public void makeSeparateEditActions(boolean editmode_I)
  {

    // The mode is stored even when the card panel has not been built yet, but in that case no card
    // is switched.
    editmode = editmode_I;
    if (cardPanel == null)
      return;
    if (editmode)
    {
      cardPanel.showCard( panelWR );
    }
    else
    {
      cardPanel.showCard( panelR );
    }
  }

  protected JPanel buildAttributePanel()
  {

    // Creates fresh components on every call, so a rebuild replaces the fields that
    // allocateChangedData reads.
    initComponents();
    cardPanel = new CardPanel();
    cardPanel.setOpaque( false );

    SpecialFormsFactory factory = new SpecialFormsFactory();
    fillFactory( factory );
    panelR = factory.getPanelTextAreaEmbedded( bBuildBorder );
    cardPanel.add( panelR );

    factory = new SpecialFormsFactory();
    fillFactoryWRT( factory );
    // The obscure flag is applied only to the edit view's factory.
    factory.setObscure( isObscure );
    panelWR = factory.getPanelTextAreaEmbedded( bBuildBorder );
    cardPanel.add( panelWR );

    return cardPanel;
  }

  protected void fillFactory(SpecialFormsFactory factory_I)
  {

    factory_I.addLabelAndField( lblName,
                                attrName,
                                LabelType.TEXT_EXTRA_LONG );
    factory_I.addLabelAndField( lblBeschreibung,
                                attrBeschreibung,
                                LabelType.TEXT_AREA );
  }

  protected void fillFactoryWRT(SpecialFormsFactory factory_I)
  {

    factory_I.addLabelAndField( lblNameWRT,
                                attrNameWRT,
                                LabelType.TEXT_EXTRA_LONG );
    factory_I.addLabelAndField( lblBeschreibungWRT,
                                attrBeschreibungWRT,
                                LabelType.TEXT_AREA );
  }

  @Override
  public boolean buildPanel()
  {

    panel = buildAttributePanel();
    if (panel != null)
    {
      return true;
    }
    return false;
  }

  @Override
  protected void checkSoundness()
  {

    // Without a listener nothing is reported; otherwise the chapter is always reported as sound,
    // with a null third argument.
    if (soundnessListener == null)
      return;

    // erst mal keine Prüfungen!!
    soundnessListener.processBusinessObjectSoundness( assignedObj,
                                                      true,
                                                      null );
  }

  @Override
  public void stopCellEditing()
  {

    // Ending a cell edit commits the edit-view values to the chapter.
    allocateChangedData();
  }

  @Override
  public void clean()
  {

    assignedObj = null;
    // Only the read-view fields are cleared; the edit fields keep their text until the next
    // setAttributeValues.
    attrName.setText( "" );
    attrBeschreibung.setText( "" );
  }

  @Override
  public void allocateChangedData()
  {

    if (assignedObj == null)
      return;
    boolean doAction = false;
    // Compares with equals, so any difference in case or whitespace counts as a change. For
    // example, name "Intro" against field text "Intro " updates the name and sets doAction.
    if (!assignedObj.getName().equals( attrNameWRT.getText() ))
    {
      assignedObj.setName( attrNameWRT.getText() );
      doAction = true;
    }

    if (!assignedObj.getBeschreibung().equals( attrBeschreibungWRT.getText() ))
    {
      assignedObj.setBeschreibung( attrBeschreibungWRT.getText() );
      doAction = true;
    }

    // Listeners are notified once, however many fields changed.
    if (doAction)
    {
      assignedObj.notifyChanged();
      setDataChanged();
    }
  }

  @Override
  public boolean changedDataDetected()
  {

    // Makes the same comparisons as allocateChangedData but writes nothing; with no chapter
    // assigned it reports no change.
    if (assignedObj == null)
      return false;
    if (!assignedObj.getName().equals( attrNameWRT.getText() ))
    {
      return true;
    }
    if (!assignedObj.getBeschreibung().equals( attrBeschreibungWRT.getText() ))
    {
      return true;
    }
    return false;
  }

  @Override
  public void refreshData()
  {

  }
}
