// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.DefaultDrmSessionManager: the DRM
// session manager of one scheme (UUID), getting licenses through a MediaDrmCallback; built by its Builder.
package com.google.android.exoplayer2.drm;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import java.util.UUID;

/**
 * Unlike the library's manager, this stub only stores its settings: it opens no DRM session and
 * never calls the MediaDrmCallback.
 */
public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {

  public static final class Builder {

    private UUID uuid = C.WIDEVINE_UUID;
    private ExoMediaDrm.Provider<?> exoMediaDrmProvider = FrameworkMediaDrm.DEFAULT_PROVIDER;
    private boolean multiSession;
    /**
     * Stays null when unset here, whereas the library's Builder starts with a
     * DefaultLoadErrorHandlingPolicy.
     */
    @Nullable private LoadErrorHandlingPolicy loadErrorHandlingPolicy;

    @SuppressWarnings("rawtypes")
    public Builder setUuidAndExoMediaDrmProvider(UUID uuid, ExoMediaDrm.Provider exoMediaDrmProvider) {
      this.uuid = uuid;
      this.exoMediaDrmProvider = exoMediaDrmProvider;
      return this;
    }

    public Builder setMultiSession(boolean multiSession) {
      this.multiSession = multiSession;
      return this;
    }

    public Builder setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
      this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
      return this;
    }

    public DefaultDrmSessionManager<ExoMediaCrypto> build(MediaDrmCallback mediaDrmCallback) {
      return new DefaultDrmSessionManager<>(
          uuid, exoMediaDrmProvider, mediaDrmCallback, multiSession, loadErrorHandlingPolicy);
    }
  }

  private final UUID uuid;
  private final ExoMediaDrm.Provider<?> exoMediaDrmProvider;
  private final MediaDrmCallback callback;
  private final boolean multiSession;
  @Nullable private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;

  private DefaultDrmSessionManager(
      UUID uuid,
      ExoMediaDrm.Provider<?> exoMediaDrmProvider,
      MediaDrmCallback callback,
      boolean multiSession,
      @Nullable LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
    this.uuid = uuid;
    this.exoMediaDrmProvider = exoMediaDrmProvider;
    this.callback = callback;
    this.multiSession = multiSession;
    this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
  }
}
