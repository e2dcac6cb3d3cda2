/*
 * Bounded queue for one producer thread and one consumer thread, keeping elements directly in its
 * own atomic array used as a ring. offer writes a slot and then lazily advances producerIndex;
 * poll reads a slot, advances consumerIndex and nulls the slot, so a null slot marks space the
 * producer may reuse.
 */
package queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import util.Pow2Util;

import collections.Queue;

public final class SpscArrayQueue extends AtomicReferenceArray implements Queue {

	public static final Integer LOOKAHEAD_STEP_MAX = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
	public final int lookAheadStep;
	public final int mask;
	public final AtomicLong producerIndex;
	public long producerLimitCache;
	public final AtomicLong consumerIndex;

	public SpscArrayQueue(final int capacity) {
		super(Pow2Util.roundToPowerOfTwo(capacity));
		this.producerIndex = new AtomicLong();
		this.consumerIndex = new AtomicLong();
		// mask works as a modulo only because the array length is a power of two, e.g. length 16
		// gives mask 15.
		mask = length() - 1;
		// Uses the requested capacity, e.g. 16 gives a step of 4.
		lookAheadStep = Math.min(capacity / 4, LOOKAHEAD_STEP_MAX);
	}

	public int index(final long l) {
		return mask & (int) l;
	}

	public int maskedIndex(final long l, final int m) {
		return (int) l & m;
	}

	public Object elementAt(final int i) {
		return get(i);
	}

	@Override
	public void clear() {
		Object o;
		// Repeats until poll finds nothing and both indices agree.
		do {
			o = poll();
		} while (o != null || !isEmpty());
	}

	public void setConsumerIndex(final long index) {
		consumerIndex.lazySet(index);
	}

	public void setElement(final int i, final Object o) {
		this.lazySet(i, o);
	}

	public void setProducerIndex(final long index) {
		producerIndex.lazySet(index);
	}

	@Override
	public boolean isEmpty() {
		return producerIndex.get() == consumerIndex.get();
	}

	@Override
	public boolean offer(final Object e) {
		if (e == null) {
			throw new NullPointerException("Null is not a valid element");
		}
		final int m = mask;
		final long producer = producerIndex.get();
		final int maskedIndex = maskedIndex(producer, m);

		// Probing happens only past the cached limit: a null slot lookAheadStep ahead raises the
		// limit, otherwise an occupied current slot means the queue is full.
		if (producer >= producerLimitCache) {
			final long lookAheadElementIndex = producer + lookAheadStep;
			if (null == elementAt(maskedIndex(lookAheadElementIndex, m))) {
				producerLimitCache = lookAheadElementIndex;
			} else if (elementAt(maskedIndex) != null) {
				return false;
			}
		}

		setElement(maskedIndex, e);
		setProducerIndex(producer + 1);
		return true;
	}

	@Override
	public Object poll() {
		final long consumer = consumerIndex.get();
		final int index = index(consumer);

		final Object e = elementAt(index);
		if (e == null) {
			return null;
		}

		setConsumerIndex(consumer + 1);
		// Nulling the slot is what makes it free again for offer.
		setElement(index, null);

		return e;
	}

}
