/*
 * Checks that a FileChangedFilter subclass handed to commons-io's FileAlterationObserver limits
 * what the listener hears. Two files are created after the observer has taken its first snapshot,
 * and only the .txt one reaches onFileCreate.
 */
package com.talmeria.file.monitor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A caller's filter and listener, handed to commons-io's observer.
 */
public class FileChangedFilterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void observerReportsOnlyAcceptedFiles() throws Exception {
        List<File> created = new ArrayList<>();
        class Listener extends FileAlterationListenerAdaptor implements IFileChangeListener {
            /**
             * Left empty; this test only records creations.
             */
            public void setBackupAfterProcess(boolean backupAfterProcess) {
            }

            public void onFileCreate(File file) {
                created.add(file);
            }
        }
        FileAlterationObserver observer = new FileAlterationObserver(tmp.getRoot(), new FileChangedFilter() {
            public boolean accept(File file) {
                return file.getName().endsWith(".txt");
            }
        });
        observer.addListener(new Listener());
        // Snapshots the still-empty folder, so files made afterwards count as created.
        observer.initialize();
        tmp.newFile("b.log");
        File accepted = tmp.newFile("a.txt");
        // Compares against the snapshot and calls onFileCreate only for files the filter accepted;
        // b.log is skipped.
        observer.checkAndNotify();
        assertEquals(List.of(accepted), created);
    }
}
