package synonor.bulk_planting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;

/** Runs first of the test classes (see the pom), so that its first get() finds no file. */
class BulkPlantingConfigTest {
	private static final Path FILE = Path.of("config", "bulk-planting.json");
	private static int writes;

	@Test
	void createsTheDefaultFileWhenMissing() throws IOException {
		// With no file, get() must give the default -1 and write that default out.
		Files.deleteIfExists(FILE);
		assertEquals(-1, BulkPlantingConfig.get().maxBlocks);
		assertTrue(Files.readString(FILE).contains("\"maxBlocks\": -1"));
	}

	@Test
	void readsChangesAndFallsBackOnBrokenFiles() throws IOException {
		write("{\"maxBlocks\": 40}");
		assertEquals(40, BulkPlantingConfig.get().maxBlocks);
		write("{\"maxBlocks\": 1}");
		// A value of 1 is read back as 2.
		assertEquals(2, BulkPlantingConfig.get().maxBlocks);

		// Both a wrong value type and an empty file fall back to -1, and the file is rewritten
		// with the default.
		for (String broken : new String[] {"{\"maxBlocks\": \"many\"", ""}) {
			write(broken);
			assertEquals(-1, BulkPlantingConfig.get().maxBlocks);
			assertTrue(Files.readString(FILE).contains("\"maxBlocks\": -1"));
		}
	}

	/** Writes the file with a modified time of its own, so that get() sees the change. */
	private static void write(String json) throws IOException {
		Files.writeString(FILE, json);
		// Each write is stamped one second further ahead than the last, so two writes close
		// together still differ in modified time.
		Files.setLastModifiedTime(FILE, FileTime.fromMillis(System.currentTimeMillis() + ++writes * 1000L));
	}
}
