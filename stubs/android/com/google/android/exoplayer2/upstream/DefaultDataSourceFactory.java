// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory: sources
// for local and HTTP URIs, the latter through a DefaultHttpDataSourceFactory with the given user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

  private final Context context;
  private final DataSource.Factory baseDataSourceFactory;

  public DefaultDataSourceFactory(Context context, String userAgent) {
    this.context = context.getApplicationContext();
    this.baseDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
  }
}
