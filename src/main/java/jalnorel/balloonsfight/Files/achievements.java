/*
 * A ConfigFile with nothing added; construction loads the given file.
 */
package jalnorel.balloonsfight.Files;

import java.io.File;

public class achievements extends ConfigFile {

	public achievements(File file) {
		super(file);
	}
}
