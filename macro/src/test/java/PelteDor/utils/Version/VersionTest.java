/*
 * Checks that Version comparisons without the build part compare the first three parts numerically
 * and ignore the fourth.
 */
package PelteDor.utils.Version;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionTest {

	@Test
	void comparisonLooksAtTheFirstThreePartsAsNumbers() {
		// Numerically 10 is above 9, so 1.10 counts as newer even though its string sorts lower.
		assertTrue(Version.isFirstVersionNewerWithoutBuild(new Version("1.10.0.0001"), new Version("1.9.5.9999")));
		assertFalse(Version.isFirstVersionNewerWithoutBuild(new Version("1.1.0.0002"), new Version("1.1.0.0001")));
		assertTrue(Version.isFirstVersionNewerOrEqualWithoutBuild(new Version("1.1.0.0001"), new Version("1.1.0.0002")));
		// The second part decides here: 0 is below 1, so the first version is not newer or equal.
		assertFalse(Version.isFirstVersionNewerOrEqualWithoutBuild(new Version("1.0.36.00000"), new Version("1.1.0.0001")));
	}
}
