/*
 * Carries raw packets over one TCP socket without tracking requests. A connect thread makes a
 * single socket attempt and starts two workers: a writer that sends byte arrays from a bounded
 * queue, and a reader that splits incoming bytes into PacketFrame objects and passes each to the
 * callback. State changes go to the listener through notifyState, and close shuts the streams,
 * stops both threads and empties the queue.
 */
package app.net;

import android.os.NetworkOnMainThreadException;

import app.logging.Logger;
import app.listener.CameraCallback;
import app.listener.CameraStateListener;
import app.protocol.PacketFrame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class TcpChannel {
    private String host = "192.168.0.1";
    private int port = 7150;
    private Socket socket = null;
    /**
     * Holds byte arrays for the writer, with a capacity of 5000.
     */
    private final ArrayBlockingQueue sendQueue = new ArrayBlockingQueue<>(5000);
    private WriteThread writeThread = null;
    private ReadThread readThread = null;
    private InputStream input = null;
    private OutputStream output = null;

    private CameraStateListener listener;
    /**
     * Gets every parsed frame; no matching of replies to requests happens in this class.
     */
    private CameraCallback receiver;

    public TcpChannel(String host, int port, CameraStateListener listener, CameraCallback receiver){
        this.host = host;
        this.port = port;
        this.listener = listener;
        this.receiver = receiver;
    }

    private void log(String msg) {
        Logger.instance.debug("TcpChannel", msg);
    }

    /**
     * Waits at most 500 ms for the connect thread, so the final state 2 or 0 may reach the
     * listener after this returns. State 1 can be reported twice, once here and once from the
     * thread. An interrupted wait reports error 2 while the thread keeps running.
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
     * Closing streams and socket first makes a blocked read fail, and interrupt wakes the writer
     * from take. Both threads report state 0 with error 3 as they end, so the listener can see
     * that before the final state 0 with error 0. Always returns 0.
     */
    public int close(){
        log("close write thread +++");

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

        log("close write thread ---");

        log("close read thread +++");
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

        sendQueue.clear();
        log("close read thread ---");

        notifyState(0, 0);
        return 0;
    }

    // state: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting;
    // error: 0 none, 2 connect failed, 3 connection lost
    public void notifyState(int state, int error) {
        // Every call is logged, even when no listener is set.
        log("onStateChanged newState: " + state);
        CameraStateListener notifier = listener;
        if (notifier == null) {
            return;
        }
        notifier.onStateChanged(state, error);
    }

    class ReadThread extends Thread {
        private boolean running = true;
        // bytes of an incomplete frame kept for the next read
        byte[] buffer = new byte[0];

        public void stopRunning() {
            running = false;
        }

        /**
         * With no receiver, the incoming bytes are discarded and never added to the remainder, so
         * no partial frame is kept from that read.
         */
        public void handleBytes(byte[] bytesArray) {
            if (receiver == null) {
                log("onTransmissionReceiver is null");
                return;
            }
            List frames = new ArrayList();
            // PacketFrame.parse appends whole frames to the list and returns the unparsed tail,
            // which is joined to the bytes of the next read.
            buffer = PacketFrame.parse(frames, buffer, bytesArray);

            for (int i = 0; i < frames.size(); ++i) {
                receiver.onReceive((PacketFrame) frames.get(i));
            }
        }

        @Override
        public void run() {
            log("Start ReadThread");
            while (running) {
                try {
                    // Reads up to 2048 bytes; only the bytes actually read are passed on.
                    byte[] bytes = new byte[2048];
                    int length = input.read(bytes);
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
            while (running) {
                try {
                    // Blocks until data is queued; an interrupt from close throws here and ends
                    // the loop.
                    byte[] data = (byte[]) sendQueue.take();
                    if (data == null) {
                        log("WriteThread unknown data");
                    }
                    else {
                        output.write(data);
                        log("WriteThread send data complete");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Reached on every exit, including a normal close, so error 3 is reported whenever the
            // writer stops.
            sendQueue.clear();
            notifyState(0, 3);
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
                // A single connection attempt with no retries. An existing socket is reused, and
                // each thread is created only if it is absent.
                if (socket == null) {
                    log("IP: " + host + " Port: " + port);

                    socket = new Socket(host, port);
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
            }
            catch (NetworkOnMainThreadException e1) {
                e1.printStackTrace();
            } catch (SocketException e1) {
                e1.printStackTrace();
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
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
