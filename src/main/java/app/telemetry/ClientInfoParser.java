/*
 * Lets AbstractParser's parse methods create ClientInfo2 messages: parsePartialFrom hands the
 * stream and registry to ClientInfo2's parsing constructor, and any InvalidProtocolBufferException
 * from it passes through.
 */
package app.telemetry;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class ClientInfoParser extends AbstractParser {
    @Override // com.google.protobuf.Parser
    public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return new ClientInfo2(codedInputStream, extensionRegistryLite);
    }
}
