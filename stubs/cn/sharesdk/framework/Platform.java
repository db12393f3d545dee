/* Stand-in for ShareSDK's Platform (outside library, not served by any registry): a share target by name,
 * and the parameters handed to ShareContentCustomizeCallback. Nothing is sent anywhere. */
package cn.sharesdk.framework;

public class Platform {

	private String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		private String title;
		private String text;
		private String imageUrl;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
