/*
 * File filter type that takes commons-io AbstractFileFilter behaviour and implements
 * IFileChangedFilter.
 */
package com.talmeria.file.monitor;

import org.apache.commons.io.filefilter.AbstractFileFilter;

public class FileChangedFilter extends AbstractFileFilter implements IFileChangedFilter {

}
