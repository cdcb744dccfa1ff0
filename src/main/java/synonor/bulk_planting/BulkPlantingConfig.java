package synonor.bulk_planting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gson-backed settings in the Fabric config directory. They are cached and re-read when the file's
 * modification time changes.
 */
public class BulkPlantingConfig {

	private static final Logger LOGGER = LoggerFactory.getLogger("bulk-planting");

	/** Sentinel value meaning "no upper limit; flood-fill the full connected farmland". */
	public static final int UNLIMITED_MAX_BLOCKS = -1;

	/** Floor for non-unlimited max blocks. */
	public static final int MIN_MAX_BLOCKS = 2;

	public static final int DEFAULT_MAX_BLOCKS = UNLIMITED_MAX_BLOCKS;

	public int maxBlocks = DEFAULT_MAX_BLOCKS;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("bulk-planting.json");

	private static BulkPlantingConfig instance;
	private static FileTime cachedLastModified;

	/**
	 * Returns the cached config. Re-reads from disk if the file's lastModifiedTime has changed
	 * since the last load (e.g. an external editor saved while the game is running).
	 */
	public static BulkPlantingConfig get() {
		// Each call checks the file's timestamp. If no timestamp could be recorded, it stays null,
		// never equals the current time, and the file is re-read on every call.
		if (instance == null || fileChangedSinceLastRead()) {
			instance = load();
		}
		return instance;
	}

	/** Re-reads from disk and replaces the cached instance. Always touches the file system. */
	public static BulkPlantingConfig reload() {
		instance = load();
		return instance;
	}

	private static boolean fileChangedSinceLastRead() {
		try {
			// A deleted file does not count as a change, so the cached values stay in use.
			if (!Files.exists(CONFIG_PATH)) return false;
			FileTime current = Files.getLastModifiedTime(CONFIG_PATH);
			return !current.equals(cachedLastModified);
		} catch (IOException e) {
			// If we can't stat the file we keep the cached value.
			return false;
		}
	}

	private static BulkPlantingConfig load() {
		if (!Files.exists(CONFIG_PATH)) {
			BulkPlantingConfig config = new BulkPlantingConfig();
			config.clampValues();
			config.save();
			return config;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			// Gson builds the object through the no-arg constructor, so a missing maxBlocks key
			// keeps the default of -1 (unlimited). An empty file yields null.
			BulkPlantingConfig config = GSON.fromJson(reader, BulkPlantingConfig.class);
			if (config == null) {
				LOGGER.warn("Bulk Planting config at {} was empty; using defaults.", CONFIG_PATH);
				config = new BulkPlantingConfig();
				config.clampValues();
				config.save();
			} else {
				config.clampValues();
			}
			// The timestamp is only recorded after a successful read. The other paths record it
			// through save().
			rememberTimestamp();
			return config;
		} catch (IOException | RuntimeException e) {
			// Either an I/O failure or Gson choking on malformed JSON / wrong types.
			// Fall back to defaults and overwrite the broken file.
			LOGGER.warn("Bulk Planting config at {} is broken or unreadable; using defaults and rewriting the file.", CONFIG_PATH);
			BulkPlantingConfig config = new BulkPlantingConfig();
			config.clampValues();
			config.save();
			return config;
		}
	}

	private static void rememberTimestamp() {
		try {
			cachedLastModified = Files.getLastModifiedTime(CONFIG_PATH);
		} catch (IOException e) {
			cachedLastModified = null;
		}
	}

	public void save() {
		// Clamping before writing keeps out-of-range values out of the file.
		clampValues();
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(this, writer);
			}
			rememberTimestamp();
		} catch (IOException e) {
			LOGGER.warn("Failed to save Bulk Planting config to {}; keeping in-memory values.", CONFIG_PATH);
		}
	}

	/** Clamps maxBlocks to the supported range; the unlimited value is left as is. */
	public void clampValues() {
		if (maxBlocks == UNLIMITED_MAX_BLOCKS) return;
		// Any value below 2 other than -1, such as 0, 1 or -5, becomes 2. There is no upper bound.
		if (maxBlocks < MIN_MAX_BLOCKS) {
			maxBlocks = MIN_MAX_BLOCKS;
		}
	}
}
