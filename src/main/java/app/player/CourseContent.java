/*
 * Locates and loads a course package's manifest (imsmanifest.xml) under the session's base
 * directory and turns manifest items into file URLs. One instance per content id is kept in a
 * static map; the base directory and file factory are read once, at construction. getManifest must
 * succeed before getFileUrl, which reads the loaded manifest without loading it.
 */
package app.player;

import com.garrinix.mdm.SabaFactory;
import com.garrinix.util.AppshellConfiguration;

import app.content.download.PlayerSession;
import app.error.FormattedException;

import scorm.manifest.ContentItem;
import scorm.manifest.Manifest;

import java.util.HashMap;
import java.util.Map;

public final class CourseContent {

	private Manifest manifest;

	/**
	 * Keyed by content id; the code here never removes entries.
	 */
	private static Map<String, CourseContent> instances = new HashMap<String, CourseContent>();

	private String contentId;

	private String baseDir;

	private String cachedBaseDir;

	private SabaFactory fileService;

	private String fileSeparator;

	private CourseContent(String contentId) {
		this.baseDir = PlayerSession.getInstance().getBaseUrl();
		this.fileSeparator = AppshellConfiguration.getInstance().getFileFactory().getFileSeperator();
		this.contentId = contentId;
		this.fileService = AppshellConfiguration.getInstance().getFileFactory();
	}

	public static CourseContent getInstance(String contentId) {
		if (!instances.containsKey(contentId)) {
			CourseContent newInstance = new CourseContent(contentId);
			instances.put(contentId, newInstance);
		}
		return instances.get(contentId);
	}

	private String resolveBaseDir() {
		String cached = cachedBaseDir;
		if (cached != null) {
			return cached;
		} else {
			cached = baseDir;
			cachedBaseDir = cached;
			return cached;
		}
	}

	/**
	 * Example: base "/data", separator "/", id "c1" gives "/data/c1/imsmanifest.xml".
	 */
	private String getManifestPath() throws FormattedException {
		return getBaseDir() + fileSeparator + contentId + fileSeparator + "imsmanifest.xml";
	}

	private String getBaseDir() throws FormattedException {
		return resolveBaseDir();
	}

	/**
	 * Loaded once and memoized; on any failure the field stays null, so the next call tries again,
	 * and the thrown exception keeps the original cause.
	 */
	public Manifest getManifest() throws FormattedException {
		if (manifest != null)
			return manifest;

		try {
			checkManifestExists();
			manifest = PlayerSession.getInstance().transformXml(getManifestPath());
			return manifest;
		} catch (Exception e) {
				e.printStackTrace();
				throw new FormattedException("Unable to read manifest.", e);
		}

	}

	public void checkManifestExists() throws FormattedException {
		String contentDirectoryUrl = baseDir + fileSeparator + contentId;
		String paramString = contentDirectoryUrl + fileSeparator + "imsmanifest.xml";
		if (!fileService.createSabaFile(paramString).exists()) {
			Object args[] = new Object[1];
			args[0] = contentDirectoryUrl;
			throw new FormattedException(PlayerError.ContentUnavailableException, args);
		}
	}

	/**
	 * Leading ? and & are stripped from the parameters; a #fragment is appended only when the
	 * launch URL has no ? or # after its first character, and other parameters are joined with &
	 * if the URL already has a ? past position 0, else with ?. Example: "index.html" with "?&a=1"
	 * gives "index.html?a=1"; "p.html?x=2" with "b=3" gives "p.html?x=2&b=3".
	 */
	private String buildItemPath(ContentItem item) throws FormattedException {
		String itemPath = item.getLaunchUrl();
		String parameters = item.getParameters();
		if (parameters != null && parameters.trim().length() > 0) {
			boolean urlhasParameters = false;
			while (parameters.startsWith("?") || parameters.startsWith("&")) {
				parameters = parameters.substring(1);
			}
			if (parameters.startsWith("#")) {
				if ((itemPath.indexOf("?") <= 0) && (itemPath.indexOf("#") <= 0)) {
					itemPath += parameters;
				}
				urlhasParameters = true;
			}
			if (urlhasParameters == false && parameters.length() > 0) {
				if (itemPath.indexOf("?") > 0) {
					itemPath += "&";
				} else {
					itemPath += "?";
				}
				itemPath += parameters;
			}

		}
		return itemPath;
	}

	public String getFileUrl(String identifier) throws FormattedException {
		checkManifestExists();
		ContentItem item = manifest.getItem(identifier);
		String contentDirectory = getBaseDir();
		contentDirectory += "/" + contentId;
		String normalizedPaths = buildItemPath(item);
		normalizedPaths = "/" + normalizedPaths;
		return "file://" + contentDirectory + normalizedPaths;
	}

}
