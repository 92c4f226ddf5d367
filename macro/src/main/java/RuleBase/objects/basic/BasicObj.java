/*
 * Base of the rule base objects: each object gets an id of its own when it is created; copies
 * read back from a stream keep the id they were written with, objects rebuilt from server data
 * get the id stored there.
 */
package RuleBase.objects.basic;

import PelteDor.utils.Tools.ObjIdGenerator;

import java.io.Serializable;

public class BasicObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private long objectId = ObjIdGenerator.getInstance().getNextObjId();

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}
}
