/*
 * Looks up user-facing texts for login and search prompts from the BundleMainProgram resource
 * bundle, with one static getter per key. Each call resolves the bundle again through
 * ResourceBundle.getBundle, which caches loaded bundles. getString throws MissingResourceException
 * when a key is absent.
 */
package com.weltenia.almanach.main.services.txt;

import java.util.ResourceBundle;

public final class MainPresenterServicesTxtCrUsr {

	public static String getTxtAlreadyLoggedInTitle() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString(
				"MainPresenterServices.AlreadyLoggedIn");
	}

	public static String getTxtYouAreAlreadyLoggedIn() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString(
				"MainPresenterServices.YouAreAlreadyLoggedIn");
	}

	/**
	 * Yes and No come from Global-prefixed keys rather than MainPresenterServices ones.
	 */
	public static String getTxtYes() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("Global.Yes");
	}

	public static String getTxtNo() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("Global.No");
	}

	public static String getTxtLoginRequirement() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString(
				"MainPresenterServices.LoginRequirement");
	}

	public static String getTxtYouAreNotAllowedToSearch() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString(
				"MainPresenterServices.YouAreNotAllowedToSearch");
	}
}
