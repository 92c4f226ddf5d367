/*
 * A program version "major.minor.revision.build", e.g. "1.1.0.0001", kept as given (XStream stores
 * it in the configuration). The comparisons look at the first three parts only.
 */
package PelteDor.utils.Version;

public class Version {

	private String sVersion;

	public Version(String sVersion) {
		this.sVersion = sVersion;
	}

	public String getVersionAsString() {
		return sVersion;
	}

	public static boolean isFirstVersionNewerWithoutBuild(Version first, Version second) {
		return compareWithoutBuild(first, second) > 0;
	}

	public static boolean isFirstVersionNewerOrEqualWithoutBuild(Version first, Version second) {
		return compareWithoutBuild(first, second) >= 0;
	}

	private static int compareWithoutBuild(Version first, Version second) {
		String[] asFirst = first.sVersion.split("\\.");
		String[] asSecond = second.sVersion.split("\\.");
		for (int i = 0; i < 3; i++) {
			int iFirst = i < asFirst.length ? Integer.parseInt(asFirst[i].trim()) : 0;
			int iSecond = i < asSecond.length ? Integer.parseInt(asSecond[i].trim()) : 0;
			if (iFirst != iSecond) {
				return Integer.compare(iFirst, iSecond);
			}
		}
		return 0;
	}
}
