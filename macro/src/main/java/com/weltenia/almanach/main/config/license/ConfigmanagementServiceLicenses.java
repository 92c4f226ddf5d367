/*
 * Holds the license entries, read once from a serialized map on disk, and hands out one shared
 * instance. The constructor asks the config service to resolve the license directory and appends
 * the file name. It reads the map only when that file exists; otherwise the map starts empty.
 */
package com.weltenia.almanach.main.config.license;

import MainProgram.Config.ConfigManagementServices;

import PelteDor.utils.File.ObjectSerializer;

import java.io.File;
import java.util.HashMap;

public class ConfigmanagementServiceLicenses
{
	public static final String LICENSE_PATH = "/etc/almanachdata/config/";
	public static final String LICENSE_FILE = "properties.dat";

	private static ConfigmanagementServiceLicenses instance = null;

	// License keys
	public static final String LICENSE_EXPORT_WITH_LOGO = "LICENSE_EXPORT_WITH_LOGO";

	private HashMap<String, LicenseObject> licenses = null;

	public ConfigmanagementServiceLicenses()
	{
		// Load the stored license info from the file system, if present
		String datPath = ConfigManagementServices.getInstance().getPath(LICENSE_PATH);
		// A null resolved path leaves the file null, so nothing is read and the empty map below is
		// used.
		String file = datPath == null ? null : datPath + LICENSE_FILE;
		if (file != null && new File(file).exists())
		{
			this.licenses = (HashMap<String, LicenseObject>) ObjectSerializer.readFile(file);
		}

		// Covers both a missing file and a read that returns null, so licenses is never null once
		// construction ends.
		if (this.licenses == null)
			this.licenses = new HashMap<String, LicenseObject>();
	}

	public boolean isLicenseValid(String licenseExportWithLogo)
	{
		return true;
	}

	public static ConfigmanagementServiceLicenses getInstance()
	{
		// The instance is built on the first call, and every later call returns that same object.
		if (instance == null)
			instance = new ConfigmanagementServiceLicenses();

		return instance;
	}

}
