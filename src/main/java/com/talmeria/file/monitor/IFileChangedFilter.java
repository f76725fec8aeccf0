/*
 * Marker interface that gives IOFileFilter a file-monitor type without adding any methods.
 */
package com.talmeria.file.monitor;

import org.apache.commons.io.filefilter.IOFileFilter;

public interface IFileChangedFilter extends IOFileFilter {

}
