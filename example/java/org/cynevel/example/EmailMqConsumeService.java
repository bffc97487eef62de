package org.cynevel.example;

import java.util.LinkedHashSet;
import java.util.Set;

import org.cynevel.model.msg.notice.enums.IContactWayType;
import org.cynevel.web.msg.notice.service.AbstractEmailMqConsumeService;

/**
 * The example application's e-mail consumer (the bean NoticePublishMethod.EMAIL names): receivers are
 * reached at their "email" contact ways, and ALL_FRONT notices go to the ranks of the settings.
 */
public class EmailMqConsumeService extends AbstractEmailMqConsumeService {

    private static final IContactWayType EMAIL = () -> "email";

    private final Set<Integer> allRankId = new LinkedHashSet<>();

    @Override
    protected Set<Integer> getAllRankId() {
        return allRankId;
    }

    @Override
    protected IContactWayType getIContactWayType() {
        return EMAIL;
    }

    public void setAllRankId(int[] rankIds) {
        for (int rankId : rankIds) {
            allRankId.add(rankId);
        }
    }
}
