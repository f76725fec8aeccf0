/*
 * Commons-io file alteration listener that also exposes a flag for backing up files after
 * processing.
 */
package com.talmeria.file.monitor;

import org.apache.commons.io.monitor.FileAlterationListener;

public interface IFileChangeListener extends FileAlterationListener {

    public void setBackupAfterProcess(boolean backupAfterProcess);

}
