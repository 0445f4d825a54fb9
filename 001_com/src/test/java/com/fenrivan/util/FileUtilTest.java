/*
 * Checks FileUtil.moveFile and delFile and DirRenamePolicy.rename inside a temporary folder that
 * JUnit deletes after each test.
 */
package com.fenrivan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fileIsMovedThenDeleted() throws Exception {
		File source = folder.newFile("a.txt");
		Files.write(source.toPath(), "abc".getBytes());
		File moved = FileUtil.moveFile(source, folder.newFolder("dest"));
		assertFalse(source.exists());
		assertEquals("abc", new String(Files.readAllBytes(moved.toPath())));
		assertTrue(FileUtil.delFile(moved));
		// Deleting a file that is already gone returns false.
		assertFalse(FileUtil.delFile(moved));
	}

	/**
	 * The timeout fails the test if a failing move or rename hangs instead of returning.
	 */
	@Test(timeout = 10000)
	public void failuresGiveNull() {
		assertNull(FileUtil.moveFile(new File(folder.getRoot(), "missing.txt"), folder.getRoot()));
		// A parent path that does not exist gives null.
		assertNull(DirRenamePolicy.rename(folder.getRoot().getPath() + "/no/such", "doc"));
	}

	@Test
	public void existingFolderNameGetsANumber() {
		String parent = folder.getRoot().getPath();
		assertEquals("doc", DirRenamePolicy.rename(parent, "doc").getName());
		// Each call creates its folder, so the next call for the same name adds a counter starting
		// from 0: doc, doc0, doc1.
		assertEquals("doc0", DirRenamePolicy.rename(parent, "doc").getName());
		assertEquals("doc1", DirRenamePolicy.rename(parent, "doc").getName());
	}
}
