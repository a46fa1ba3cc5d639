/*
 * Models an order-query reply whose payload is a list of audio items, each carrying an original
 * duration, a converted duration and a transcription status. The status codes run from -1 (failed)
 * through 2 (done). The toString methods nest: Content prints each Audio's own string between
 * brackets, so logging a whole reply shows every item.
 */
package com.huawei.mobilenotes.api.convert.response;

import java.util.List;

public class GetOrderResponse extends BaseResponse<GetOrderResponse.Content>
{
    /**
     * One audio entry; transcriptStatus is meant to hold one of the four STATUS values below, but
     * the setter accepts any int.
     */
    public static class Audio
    {
        /**
         * 转写失败
         */
        public static final int STATUS_FAILURE = -1;

        /**
         * 未开始转写
         */
        public static final int STATUS_PENDING = 0;

        /**
         * 正在转写
         */
        public static final int STATUS_HANDLING = 1;

        /**
         * 转写完成
         */
        public static final int STATUS_SUCCESS = 2;

        /**
         * 语音的转换时长
         */
        private int convertedDuration;

        /**
         * 语音的原始时长
         */
        private int originalDuration;

        /**
         * 转写的状态
         */
        private int transcriptStatus;

        /**
         * Durations are plain ints taken as given; no unit or range is enforced here.
         */
        public int getConvertedDuration()
        {
            return this.convertedDuration;
        }

        public int getOriginalDuration()
        {
            return this.originalDuration;
        }

        public int getTranscriptStatus()
        {
            return this.transcriptStatus;
        }

        public void setConvertedDuration(int convertedDuration)
        {
            this.convertedDuration = convertedDuration;
        }

        public void setOriginalDuration(int originalDuration)
        {
            this.originalDuration = originalDuration;
        }

        public void setTranscriptStatus(int transcriptStatus)
        {
            this.transcriptStatus = transcriptStatus;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append('{');
            sb.append("convertedDuration=").append(this.convertedDuration).append('，');
            sb.append("originalDuration=").append(this.originalDuration).append('，');
            sb.append("transcriptStatus=").append(this.transcriptStatus);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class Content
    {
        /**
         * Can be null when the payload has no list; toString then prints empty brackets instead of
         * failing.
         */
        private List<Audio> audios;

        public List<Audio> getAudios()
        {
            return this.audios;
        }

        public void setAudios(List<Audio> audios)
        {
            this.audios = audios;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append('{');
            sb.append("audios=[");
            if (this.audios != null)
            {
                // Example: two audios print as [{...}，{...}], with the separator skipped after the
                // last item; an empty list gives [].
                for (int i = 0; i < this.audios.size(); i++)
                {
                    sb.append(this.audios.get(i).toString());
                    if (i != (this.audios.size() - 1))
                    {
                        sb.append('，');
                    }
                }
            }
            sb.append(']');
            sb.append('}');
            return sb.toString();
        }
    }
}
