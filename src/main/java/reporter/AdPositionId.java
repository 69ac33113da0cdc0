/*
 * Wraps a position id and asks CpmRankManager for a mapped id once, in the constructor. resolvedId
 * prefers the mapped id over the original, and getSource reports which of the two is in use.
 */
package reporter;

import com.google.common.base.Optional;

/**
 * The wrapper of the adPositionId, use in ad domain instead of String.
 */
public class AdPositionId {

	public enum Source {
		ORIGINAL,
		MAPPING,
	}

	private final String originalId;

	private final String mappedId;

	public AdPositionId(String originalId) {
		this.originalId = originalId;
		long start = System.currentTimeMillis();
		// An absent mapping is stored as null, which makes getSource return ORIGINAL and
		// resolvedId fall back to originalId.
		mappedId = (String) CpmRankManager.getInstance().getMapping(originalId).orNull();
		long end = System.currentTimeMillis();
	}

	public Optional<String> resolvedId() {
		return Optional.fromNullable(mappedId == null ? originalId : mappedId);
	}

	public String requirePositionId() {
		Optional<String> optional = resolvedId();
		// The Optional is empty only when both the original and the mapped id are null.
		if (!optional.isPresent()) {
			throw new IllegalStateException("Used AdPositionId is null.");
		}
		return optional.get();
	}

	public Source getSource() {
		return (mappedId == null) ? Source.ORIGINAL : Source.MAPPING;
	}

	public Optional<String> getOriginalId() {
		return Optional.fromNullable(originalId);
	}

	public Optional<String> findMappedId() {
		return Optional.fromNullable(mappedId);
	}
}
