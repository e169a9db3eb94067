/*
 * Adds nothing to ConfigFile: loading and saving are the parent's.
 */
package jalnorel.balloonsfight.Files;

import java.io.File;

public class messages extends ConfigFile {

	public messages(File file) {
		super(file);
	}
}
