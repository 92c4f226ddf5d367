/*
 * Supplies the icon shown for each business object in the configuration trees. getIcon tests the
 * object's runtime type in a fixed order and returns one of the icon fields, which are loaded from
 * classpath images when the single instance is created. WelteNiaTreeCellRenderer calls
 * getInstance().getIcon for every node it paints, so the images are loaded once and the same Icon
 * objects are reused on every row.
 */
package MainProgram.Config.tree;

import Macro.File.MacroFile;
import Macro.Questionnaire.DataModel.MacroQuestionnaire;
import Macro.Questionnaire.DataModel.Objects.QuestionnaireElement;
import Macro.Questionnaire.DataModel.QuestionnaireChapter;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;

import com.weltenia.framework.object.BusinessObject;

import javax.swing.Icon;
import javax.swing.ImageIcon;


public class TreeCellBuilderIcon {

    /**
     * Each icon is read from the classpath when the instance is constructed, so every row of the
     * same type shares one Icon object.
     */
    public Icon iconFolder = new ImageIcon(getClass().getResource("/MainProgram/Config/resources/images/folder.png"));
    public Icon iconOpenBook = new ImageIcon(getClass().getResource("/MainProgram/Config/resources/images/book_open.png"));
    public Icon iconBook = new ImageIcon(getClass().getResource("/MainProgram/Config/resources/images/book.png"));
    public Icon iconTutorial = new ImageIcon(getClass().getResource("/MainProgram/Config/resources/images/WelteNia.png"));
    public Icon iconChapter = new ImageIcon(getClass().getResource("/MainProgram/Config/resources/images/tag_blue.png"));

    public ImageIcon icoBookmark = new ImageIcon(getClass().getResource("/Macro/Questionnaire/Images/Bookmark.png"));
    public ImageIcon icoQuestion = new ImageIcon(getClass().getResource("/Macro/Questionnaire/Images/Todolist.png"));

    //Singleton
    private static TreeCellBuilderIcon instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TreeCellBuilderIcon getInstance() {
        if (instance==null){
            instance = new TreeCellBuilderIcon();
        }

        return instance;
    }

    /**
     * The first matching instanceof wins, so the order only matters for types related by
     * inheritance. Tutorial folders and questionnaires share the folder icon, and tutorial
     * chapters and questionnaire chapters share the chapter icon.
     */
    public Icon getIcon(BusinessObject objectIn){
        if (objectIn instanceof TutorialFolder){
            return iconFolder;

        }else if (objectIn instanceof TutorialBook){
            return iconBook;

        }else if (objectIn instanceof TutorialChapter){
            return iconChapter;

        }else if (objectIn instanceof MacroFile){
            return iconTutorial;

        }else if (objectIn instanceof MacroQuestionnaire){
            return iconFolder;

        }else if (objectIn instanceof QuestionnaireChapter){
            return iconChapter;

        }else if (objectIn instanceof QuestionnaireElement){
            return icoQuestion;

        }

        // Reached for any other type and for a null argument, because instanceof is false for
        // null; the renderer then sets a null icon.
        return null;
    }

}
