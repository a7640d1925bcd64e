/*
 * Runs a command-and-reply link to a camera over one TCP socket, using three worker threads.
 * connect starts a connect thread that opens the socket, with up to ten attempts, and then starts
 * a writer and a reader that share the socket streams. enqueue puts commands on a bounded queue.
 * The writer sends each one, records it in the pending list and starts its timeout, and the reader
 * splits incoming bytes into responses and hands each to the pending command with the same opcode.
 * State changes go to the listener through notifyState, and close shuts everything down and
 * empties both collections.
 */
package app.net;

import app.logging.Logger;
import app.listener.CameraStateListener;
import app.listener.TimeoutListener;
import app.command.CameraCommand;
import app.protocol.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class CmdTcpChannel {
    /**
     * Holds commands waiting for the writer; capacity is 5000, and enqueue drops a command rather
     * than block when the queue is full.
     */
    private final ArrayBlockingQueue sendQueue = new ArrayBlockingQueue<>(5000);
    /**
     * Commands already written and still waiting for replies. The writer adds to it, the reader
     * removes a command on a complete response, and both close and the writer's exit clear it. It
     * is a synchronized list because the writer, the reader and callers reach it from different
     * threads.
     */
    private final List pending = Collections.synchronizedList(new ArrayList<>());
    private String host = "192.168.0.1";
    private int port = 7150;
    private Socket socket = null;
    private WriteThread writeThread = null;
    private ReadThread readThread = null;
    private InputStream input = null;
    private OutputStream output = null;
    private CameraStateListener listener = null;

    /**
     * Handed to every command the writer sends. A timeout on any command reports disconnected with
     * error 3, the same code as a lost connection, but closes nothing itself.
     */
    public TimeoutListener timeoutListener = new TimeoutListener() {
        @Override
        public void onTimeout() {
            log("cmd timeout");
            notifyState(0, 3);
        }
    };

    public CmdTcpChannel(String host, int port, CameraStateListener listener){
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    static void log(String msg) {
        logCmd(msg);
    }

    private static void logCmd(String msg) {
        Logger.instance.debug("CmdTcpChannel", msg);
    }

    public void removePending(CameraCommand command) {
        pending.remove(command);
    }

    /**
     * The connection is made on its own thread and the caller waits at most 500 ms, so connect can
     * return while the socket is still opening; the final state arrives later through the
     * listener. The listener may get state 1 twice, once here and once from the thread. If the
     * wait is interrupted, error 2 is reported although the connect thread keeps running.
     */
    public void connect() {
        Thread thread = new ConnectThread();
        thread.start();

        notifyState(1, 0);

        try {
            thread.join(500);
        } catch (InterruptedException e) {
            notifyState(0, 2);
            e.printStackTrace();
        }
    }

    /**
     * Streams and socket are closed before the threads are stopped, so a reader blocked in read
     * fails out of its loop, and interrupt wakes a writer blocked in take. Each join waits at most
     * 500 ms. The reader reports state 0 with error 3 when its read fails, so the listener may see
     * that before the final state 0 with error 0. Always returns 0.
     */
    public int close(){
        logCmd("close write thread +++");

        notifyState(3, 0);

        if (input != null) {
            try {
                input.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            input = null;
        }

        if (output != null) {
            try {
                output.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            output = null;
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            socket = null;
        }

        if (writeThread != null) {
            writeThread.stopRunning();
            writeThread.interrupt();
            try {
                writeThread.join(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            writeThread = null;
        }

        logCmd("close write thread ---");

        logCmd("close read thread +++");
        if (readThread != null) {
            readThread.stopRunning();
            readThread.interrupt();
            try {
                readThread.join(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            readThread = null;
        }

        // Cleared after the threads stop so that nothing queued or pending carries over into a
        // later connect.
        sendQueue.clear();
        pending.clear();
        logCmd("close read thread ---");

        notifyState(0, 0);

        return 0;
    }

    /**
     * Linear search that returns the first pending command with this opcode, or null. With two
     * pending commands of the same opcode, the one written first gets the response. The list lock
     * is held by hand because iterating a synchronized list is not atomic otherwise.
     */
    public CameraCommand findRequest(int opcode) {
        synchronized (pending) {
            for (int i = 0; i < pending.size(); ++i) {
                CameraCommand cmd = (CameraCommand) pending.get(i);
                if (cmd.getOpcode() == opcode) {
                    return cmd;
                }
            }
        }
        return null;
    }

    // state: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting;
    // error: 0 none, 2 connect failed, 3 connection lost or command timeout
    public void notifyState(int state, int error) {
        CameraStateListener notifier = listener;
        if (notifier == null) {
            return;
        }
        notifier.onStateChanged(state, error);
    }

    public void enqueue(CameraCommand command)
    {
        if (!sendQueue.offer(command)) {
            logCmd("Queue buffer full");
        }
    }

    class ReadThread extends Thread {
        private boolean running = true;
        // bytes of an incomplete frame kept for the next read
        private byte[] buffer = new byte[0];

        public void stopRunning() {
            running = false;
        }

        /**
         * Response.parse fills frames from the kept remainder plus the new bytes and returns what
         * is left over, which becomes the new remainder. A command stays pending until a response
         * marked complete arrives, so several partial responses with its opcode all reach the same
         * command.
         */
        public void handleBytes(byte[] bytesArray) {
            List frames = new ArrayList();
            buffer = Response.parse(frames, buffer, bytesArray);
            for (int i = 0; i < frames.size(); ++i) {
                Response response = (Response) frames.get(i);
                boolean cmdCompleted = response.isComplete();
                int opcode = response.getOpcode();
                int sequence = response.getSequence();
                log("opcode: " + opcode + " seq: " + sequence + " complete: " + cmdCompleted);

                // Example: opcode 0xFF000001 masks to 0xFF000000 and is skipped, while 0x7F000001
                // masks to 0x7F000000 and is matched against pending commands.
                if ((opcode & 0xFF000000) == 0xFF000000)
                {
                    // frames with the top byte set are not handled; they are skipped
                    continue;
                } else {
                    CameraCommand command = findRequest(opcode);
                    if (command == null) {
                        log("unknown evt, opcode: " + opcode + " complete: " + response.isComplete() + " seq: " + response.getSequence());
                        // An unmatched frame is skipped, and later frames from this read are
                        // still handled.
                        continue;
                    }
                    command.setResponse(response);
                    command.notifyResponse();

                    if (response.isComplete()) {
                        removePending(command);
                    }
                }
            }
        }

        @Override
        public void run() {
            log("Start ReadThread");
            while (running) {
                try {
                    // Each read returns at most 2048 bytes. Only the bytes actually read are
                    // copied on, and a frame split across reads is joined through the remainder
                    // buffer.
                    byte[] bytes = new byte[2048];
                    int length = input.read(bytes);
                    log("GET SIZE: " + length);
                    byte[] data = new byte[length];
                    System.arraycopy(bytes, 0, data, 0, length);

                    handleBytes(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyState(0, 3);
                    break;
                }
            }

            running = false;
        }
    }

    class WriteThread extends Thread {
        private boolean running = true;

        public void stopRunning() {
            running = false;
        }

        public void run() {
            log("Start WriteThread");
            while(running) {
                try {
                    // take blocks until a command arrives; an interrupt from close throws here and
                    // ends the loop.
                    CameraCommand command = (CameraCommand) sendQueue.take();
                    byte[] data = command.toBytes();
                    // A command that yields no bytes is logged and dropped without being recorded
                    // as pending.
                    if (data == null) {
                        log("WriteThread unknown data");
                    }
                    else {
                        log("WriteThread: " + data.length + " opcode: " + command.getOpcode());
                        // Recorded before writing so that a reply arriving right after the write
                        // can already be matched by the reader.
                        pending.add(command);
                        log("write +++");
                        output.write(data);
                        // The timeout starts only once write has returned, so time spent blocked
                        // in write does not count toward it.
                        command.startTimeout(timeoutListener);
                        log("write ---");
                        log("WriteThread send data complete");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }

            sendQueue.clear();
            pending.clear();
            running = false;
        }
    }

    class ConnectThread extends Thread
    {
        boolean connected = false;

        public ConnectThread() {
        }

        @Override
        public void run() {
            notifyState(1, 0);

            try {
                // An existing socket is reused, and each worker thread is started only if it is
                // not already present.
                if (socket == null) {
                    int tries = 0;
                    // Up to ten attempts with no delay between them; a successful constructor
                    // breaks out, and each failure counts one try.
                    while (tries < 10) {
                        log("IP: " + host + " Port: " + port + " Index: " + tries);

                        try {
                            socket = new Socket(host, port);
                        } catch (Exception e) {
                            log(e.getMessage());
                            tries++;
                            continue;
                        }
                        break;
                    }

                    // After ten failed attempts socket is still null here, so the stream lookup
                    // throws and the outer catch leaves connected false, which reports error 2.
                    input = socket.getInputStream();
                    output = socket.getOutputStream();
                }
                if (writeThread == null) {
                    writeThread = new WriteThread();
                    writeThread.start();
                }
                if (readThread == null) {
                    readThread = new ReadThread();
                    readThread.start();
                }

                connected = true;
            } catch (Exception e) {
                log(e.getMessage());
            }

            if (connected) {
                notifyState(2, 0);
            } else
            {
                notifyState(0, 2);
            }
        }
    }
}
