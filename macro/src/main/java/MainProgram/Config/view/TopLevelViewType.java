/*
 * Defines two enum constants, COMMON and QUESTIONNAIRE, with no further fields.
 */
package MainProgram.Config.view;

/**
 * to choose different type of main view
 */
public enum TopLevelViewType {
    COMMON, QUESTIONNAIRE;
}
