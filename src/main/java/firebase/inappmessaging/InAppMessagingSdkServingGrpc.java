/*
 * Client-side gRPC definition for a single unary FetchEligibleCampaigns call. A lazily built,
 * cached MethodDescriptor names the service method and its protobuf-lite marshallers. A blocking
 * stub uses that descriptor to send requests over a Channel. newBlockingStub creates the first
 * stub through a StubFactory, and AbstractStub calls build when options change. Each
 * fetchEligibleCampaigns call blocks the calling thread until a response or an error arrives.
 */
package firebase.inappmessaging;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public abstract class InAppMessagingSdkServingGrpc {

  // Lazily created descriptor of the FetchEligibleCampaigns call.
  public static volatile MethodDescriptor<
          FetchEligibleCampaignsRequest,
          FetchEligibleCampaignsResponse>
      getFetchEligibleCampaignsMethod;

  public static MethodDescriptor<
          FetchEligibleCampaignsRequest,
          FetchEligibleCampaignsResponse>
      getFetchEligibleCampaignsMethod() {
    MethodDescriptor<
            FetchEligibleCampaignsRequest,
            FetchEligibleCampaignsResponse>
        getFetchEligibleCampaignsMethod;
    // Double-checked locking: the volatile read skips the lock once the descriptor exists, and the
    // second check inside the lock stops two threads from each building one.
    if ((getFetchEligibleCampaignsMethod = InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod)
        == null) {
      synchronized (InAppMessagingSdkServingGrpc.class) {
        if ((getFetchEligibleCampaignsMethod =
                InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod)
            == null) {
          InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod =
              getFetchEligibleCampaignsMethod =
                  MethodDescriptor
                      .<
                          FetchEligibleCampaignsRequest,
                          FetchEligibleCampaignsResponse>
                          newBuilder()
                      .setType(MethodDescriptor.MethodType.UNARY)
                      .setFullMethodName(
                          MethodDescriptor.generateFullMethodName(
                              "google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                              "FetchEligibleCampaigns"))
                      .setSampledToLocalTracing(true)
                      .setRequestMarshaller(
                          ProtoLiteUtils.marshaller(
                              FetchEligibleCampaignsRequest.getDefaultInstance()))
                      .setResponseMarshaller(
                          ProtoLiteUtils.marshaller(
                              FetchEligibleCampaignsResponse.getDefaultInstance()))
                      .build();
        }
      }
    }
    return getFetchEligibleCampaignsMethod;
  }

  /** Creates a new blocking-style stub for the service. */
  public static BlockingStub newBlockingStub(Channel channel) {
    // The factory builds stubs with the three-argument constructor, passing null for its extra
    // argument, which is ignored.
    return (BlockingStub) AbstractBlockingStub.newStub(
        new AbstractStub.StubFactory<BlockingStub>() {
          @Override
          public BlockingStub newStub(Channel channel, CallOptions callOptions) {
            return new BlockingStub(channel, callOptions, null);
          }
        },
        channel);
  }

  /** Blocking-style stub for the service. */
  public static final class BlockingStub extends AbstractBlockingStub<BlockingStub> {
    public BlockingStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public BlockingStub build(Channel channel, CallOptions callOptions) {
      return new BlockingStub(channel, callOptions);
    }

    public FetchEligibleCampaignsResponse fetchEligibleCampaigns(FetchEligibleCampaignsRequest request) {
      // Uses the cached descriptor and this stub's options; if the call fails, gRPC throws a
      // StatusRuntimeException instead of returning.
      return ClientCalls.blockingUnaryCall(getChannel(), getFetchEligibleCampaignsMethod(), getCallOptions(), request);
    }

    public BlockingStub(Channel channel, CallOptions callOptions, InAppMessagingServiceStub unused) {
      this(channel, callOptions);
    }
  }
}
