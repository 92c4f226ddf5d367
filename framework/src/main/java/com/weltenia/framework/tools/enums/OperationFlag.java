/*
 * Names the operation, or none, flagged for the table manager.
 */
package com.weltenia.framework.tools.enums;

/**
 * Operationflags for tablemanager
 */
public enum OperationFlag {

	NO_OP, INSERT_OP, UPDATE_OP, OP_FLAG_DELETE, OP_FLAG_IGNORE

}
