/*
 * Creates a kotlinx coroutines Channel from a capacity and an overflow policy. The capacity is
 * either a special value or a buffer size. createChannel$default fills in default arguments chosen
 * by a bitmask and then calls createChannel. createChannel branches on the capacity values -2, -1,
 * 0 and Integer.MAX_VALUE and on the policy to pick a BufferedChannel or a
 * ConflatedBufferedChannel. Every other capacity goes to arrayChannel, which picks between the two
 * by the policy alone.
 */
package reporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

public final class ChannelKt2 {
   /**
    * Each set bit in mask replaces one argument with its default: bit 1 sets capacity to 0, bit 2
    * sets the policy to SUSPEND, and bit 4 drops the undelivered handler. For example, mask 3
    * keeps only the caller's handler. The trailing Object is never read.
    */
   public static Channel createChannel$default(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int mask, Object unused) {
      if((mask & 1) != 0) {
         capacity = 0;
      }

      if((mask & 2) != 0) {
         onBufferOverflow = BufferOverflow.SUSPEND;
      }

      if((mask & 4) != 0) {
         onUndeliveredElement = (Function1)null;
      }

      return createChannel(capacity, onBufferOverflow, onUndeliveredElement);
   }

   public static final <E> Channel<E> createChannel(int capacity, BufferOverflow onBufferOverflow, Function1<? super E, Unit> onUndeliveredElement) {
      Object channel;
      boolean isSuspend;
      // A capacity of -2 with SUSPEND gets the library's default buffer capacity (the else branch
      // at the end). With any other policy it gets a buffer of 1.
      if(capacity != -2) {
         if(capacity != -1) {
            if(capacity != 0) {
               if(capacity != Integer.MAX_VALUE) {
                  // Capacity 1 with DROP_OLDEST builds a conflated channel directly. Every other
                  // capacity that reaches here goes through arrayChannel.
                  if(capacity != 1 || onBufferOverflow != BufferOverflow.DROP_OLDEST) {
                     channel = arrayChannel(capacity, onBufferOverflow, onUndeliveredElement);
                     return (Channel)channel;
                  }

                  channel = new ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
               } else {
                  channel = new BufferedChannel(Channel.UNLIMITED, onUndeliveredElement);
               }
            } else if(onBufferOverflow == BufferOverflow.SUSPEND) {
               channel = new BufferedChannel(Channel.RENDEZVOUS, onUndeliveredElement);
            } else {
               channel = arrayChannel(1, onBufferOverflow, onUndeliveredElement);
            }
         } else {
            if(onBufferOverflow == BufferOverflow.SUSPEND) {
               isSuspend = true;
            } else {
               isSuspend = false;
            }

            // Capacity -1, which the message calls CONFLATED, accepts only SUSPEND. Any other
            // policy throws before a channel is built.
            if(!isSuspend) {
               String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow";
               throw new IllegalArgumentException(message.toString());
            }

            // The caller's policy is not used here; the channel always holds one element and drops
            // the oldest.
            channel = new ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
         }
      } else if(onBufferOverflow != BufferOverflow.SUSPEND) {
         int bufferSize = 1;
         channel = arrayChannel(bufferSize, onBufferOverflow, onUndeliveredElement);
      } else {
         channel = arrayChannel(Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core(), onBufferOverflow, onUndeliveredElement);
      }

      Channel result = (Channel)channel;
      return result;
   }

   /**
    * A buffer of the given size: kotlinx 1.7's BufferedChannel suspends when full, its
    * ConflatedBufferedChannel drops by the policy.
    */
   private static <E> Channel<E> arrayChannel(int capacity, BufferOverflow onBufferOverflow, Function1<? super E, Unit> onUndeliveredElement) {
      return onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel<E>(capacity, onUndeliveredElement)
            : new ConflatedBufferedChannel<E>(capacity, onBufferOverflow, onUndeliveredElement);
   }
}
