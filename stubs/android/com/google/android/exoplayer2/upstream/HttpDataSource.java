// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.HttpDataSource: a DataSource over
// HTTP, and the error it reports.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

  /** Makes HttpDataSources. */
  interface Factory extends DataSource.Factory {}

  /** An HTTP request failed. */
  class HttpDataSourceException extends IOException {

    public HttpDataSourceException(String message) {
      super(message);
    }
  }
}
