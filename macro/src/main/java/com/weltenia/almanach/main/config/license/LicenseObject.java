/*
 * A named license entry that can be serialized into the stored license map. Whether it is valid
 * depends on an expiry date or, when there is none, on a server flag.
 */
package com.weltenia.almanach.main.config.license;

import PelteDor.utils.Tools.ObjIdGenerator;

import com.weltenia.framework.object.BusinessObject;

import java.io.Serializable;
import java.util.Date;

public class LicenseObject extends BusinessObject implements Serializable
{
	Date dateValidUntil = null;
	boolean enabledByServer = false;
	
	public LicenseObject(String name)
	{
		super();
		this.name = name;
		objectId = ObjIdGenerator.getInstance().getNextIntegerObjId();
	}

	public boolean isValid()
	{
		// With no date, only the server flag decides; with a date, the flag is ignored until that
		// moment passes.
		if (this.dateValidUntil == null)		
			return this.enabledByServer;
		else
		{
			if(this.dateValidUntil.getTime() < System.currentTimeMillis())
				return false;
			else
				return true;
		}
	}
}
