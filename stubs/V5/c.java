// Stand-in for Flutter's BinaryMessenger.BinaryReply, here with the decoded JSON reply.
package V5;

public interface c {
    void e(Object reply);
}
