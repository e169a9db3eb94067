/*
 * A ConfigFile with nothing added: construction loads the given YAML file.
 */
package jalnorel.balloonsfight.Files;

import java.io.File;

public class arenas extends ConfigFile {

	public arenas(File file) {
		super(file);
	}
}
