package firebase.inappmessaging;

import io.grpc.stub.AbstractStub;

/**
 * Stub factory type that only serves as the extra parameter of the blocking stub's second constructor.
 */
public abstract class InAppMessagingServiceStub implements AbstractStub.StubFactory {
}
